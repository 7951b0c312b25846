package com.sydador.tcxldyzgh8zf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.shadows.ShadowAlertDialog;

/** What part 003's tests and start share: a login through the SY account dialog, the looper. */
final class UnityTestSupport {
    private UnityTestSupport() {
    }

    /** Login as the C# side calls it, with the account typed into the dialog and real-name verified or not. */
    static void login(MainActivity activity, String account, boolean verified) {
        activity.Login();
        idle();
        View form = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        find(form, EditText.class).setText(account);
        find(form, CheckBox.class).setChecked(verified);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
