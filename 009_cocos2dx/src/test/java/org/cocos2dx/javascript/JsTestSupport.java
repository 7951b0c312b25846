/*
 * Shared helpers for driving the channel's AlertDialogs under Robolectric. findEdit locates the
 * text field in a dialog's view tree, clickDialog presses a button on the latest dialog, and idle
 * runs work posted to the main looper.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.shadows.ShadowAlertDialog;

/** What part 009's tests and start share: the channel dialog's field and buttons, the looper. */
final class JsTestSupport {
    private JsTestSupport() {
    }

    /**
     * Depth-first search that gives the first EditText found, or null when the tree has none.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Idles after the click so work posted by the button's handler has run when this returns.
     */
    static void clickDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
