/*
 * Drives the example game Activity end to end under Robolectric: it finds buttons by their label
 * and clicks them, fills and confirms the login dialog, prints the adult flag, age and role event
 * codes, and saves images of the dialog and the page. After every click, the main looper is
 * drained so that posted callbacks and the dialog exist before the next step. The helpers walk the
 * view tree depth-first, in child order, to locate buttons, the plain text view and the edit
 * fields.
 */
package com.example.batu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quicksdk.apiadapter.batu.ExtendAdapter;
import com.zenrotor.gamesdk.ZenroTorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of part 007: the example game Activity under Robolectric presses Init, Login (the
 * channel's login dialog), Role twice, Logout and Exit; QuickSDK reaches the batu adapter. Prints
 * what the notifiers received and writes PNGs of the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // setup() takes the Activity through create, start and resume, so its buttons are laid out
        // and clickable.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        press(page, "Init");
        press(page, "Login");
        // The login dialog is the latest AlertDialog shown; in tree order, its first edit field
        // takes the account and its second the birthday.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        List<EditText> fields = edits(dialog, new ArrayList<>());
        fields.get(0).setText("player1");
        fields.get(1).setText("2000-05-01");
        standin.Screens.write(dialog, "login_dialog");
        // Confirming the dialog and then idling lets the login result reach the notifiers before
        // the flags are printed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("adult: " + ExtendAdapter.getInstance().isAdultChannel()
                + ", age: " + ExtendAdapter.getInstance().getAgeChannel());
        press(page, "Role");
        // Each press sends a role report, and the event code printed is the one on the role the
        // game SDK last stored.
        System.out.println("role event: " + ZenroTorManager.getInstance().getRole().getEvent());
        press(page, "Role");
        System.out.println("role event: " + ZenroTorManager.getInstance().getRole().getEvent());
        standin.Screens.write(page, "game_activity");
        press(page, "Logout");
        press(page, "Exit");
        // With a null text, find matches only a view whose class is exactly TextView, so Buttons
        // and EditTexts, which subclass it, are passed over.
        System.out.print(find(page, TextView.class, null).getText());
        System.out.println("finishing: " + activity.isFinishing());
    }

    private static void press(View page, String text) {
        find(page, android.widget.Button.class, text).performClick();
        idle();
    }

    /** The first view of the type (and text, when given) under v, buttons before the text view. */
    private static <T extends TextView> T find(View v, Class<T> type, String text) {
        // With a text, a view must be an instance of the type and show exactly that text; without
        // one, its class must equal the type. The first match in pre-order wins, and null means
        // none.
        if (type.isInstance(v) && (text == null ? v.getClass() == type : text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Collects every EditText in pre-order into the given list and returns that same list.
     */
    private static List<EditText> edits(View v, List<EditText> found) {
        if (v instanceof EditText) found.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now, including tasks posted by
        // those tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
