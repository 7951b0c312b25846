/*
 * Tests the batu channel through QuickSDK's public entry points. Each test builds a fresh plain
 * Activity and registers notifiers that append one line per callback to got. It then calls init,
 * login, logout, role reports, exit or the info getters, and checks the recorded lines, the role
 * the game SDK stored, the adult and age flags, or the last log message. Login goes through the
 * channel's AlertDialog: a helper fills its first two edit fields and presses the positive button.
 * The looper is drained after each step so that queued results arrive before the assertions.
 */
package com.quicksdk.apiadapter.batu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.zenrotor.gamesdk.ZenroTorManager;
import com.zenrotor.gamesdk.model.RoleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The batu jobs as the game reaches them: QuickSDK entry points → batu adapters → game SDK. */
@RunWith(RobolectricTestRunner.class)
public class BatuAdapterTest {
    private Activity activity;
    /**
     * Lines are added in arrival order, so the list equality checks assert both which callbacks
     * fired and their sequence.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { got.add("init ok"); }
            public void onFailed(String code, String msg) { got.add("init failed " + code + "|" + msg); }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo u) { got.add("login " + u.getUID() + " " + u.getToken()); }
            public void onCancel() { got.add("login canceled"); }
            public void onFailed(String code, String msg) { got.add("login failed " + code + "|" + msg); }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { got.add("logout ok"); }
            public void onFailed(String code, String msg) { got.add("logout failed " + code + "|" + msg); }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { got.add("exit ok"); }
            public void onFailed(String code, String msg) { got.add("exit failed " + code + "|" + msg); }
        });
    }

    @Test
    public void initAnswersTheInitNotifier() {
        init();
        assertEquals(List.of("init ok"), got);
    }

    @Test
    public void initErrorReachesTheInitNotifier() {
        // Removing HS_APPID from the package meta-data makes config loading fail; the notifier
        // must then get a code joining -1, a tab and the reason, plus an empty message.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("HS_APPID");
        init();
        assertEquals(List.of("init failed -1\tHS_APPID missing|"), got);
    }

    @Test
    public void loginAnswersTheChannelMemberWithAdultAndAgeFlags() {
        init();
        // The birthday is one day short of twenty years ago, so the year difference of 20 drops to
        // 19 because this year's birthday has not come yet; the flag is still expected to be
        // adult.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        login("player1", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday.getTime()));
        // The expected token is tk_ followed by the hex of the account's String hashCode, and the
        // expected UID is the account prefixed with zr_.
        String token = "tk_" + Integer.toHexString("player1".hashCode());
        assertEquals(List.of("init ok", "login zr_player1 " + token), got);
        assertEquals("zr_player1", User.getInstance().getUserInfo(activity).getUID());
        assertTrue(ExtendAdapter.getInstance().isAdultChannel());
        assertEquals(19, ExtendAdapter.getInstance().getAgeChannel());

        // A second login with an empty birthday must turn the flag back to false and the age to 0,
        // so both values are rewritten on every login rather than kept.
        login("player2", "");
        assertFalse(ExtendAdapter.getInstance().isAdultChannel());
        assertEquals(0, ExtendAdapter.getInstance().getAgeChannel());
    }

    @Test
    public void loginErrorReachesTheLoginNotifier() {
        init();
        // An account of only spaces must count as empty and fail with the reason "account empty"
        // and an empty message.
        login("  ", "");
        assertEquals(List.of("init ok", "login failed account empty|"), got);
    }

    @Test
    public void logoutClearsTheUserAndTheNextLoginAsksForTheAccount() {
        init();
        login("player1", "");
        // After logout, the notifier reports success and User has no user info; the next login
        // dialog must open with an empty account field.
        User.getInstance().logout(activity);
        assertEquals("logout ok", got.get(got.size() - 1));
        assertNull(User.getInstance().getUserInfo(activity));

        User.getInstance().login(activity);
        idle();
        assertEquals("", edits().get(0).getText().toString());
    }

    @Test
    public void roleReportsCarryCreateFirstAndLaterEventCodes() {
        init();
        login("player1", "");
        int[] events = new int[3];
        for (int i = 0; i < 3; i++) {
            // Only the first call marks the role as newly created; the codes read back after each
            // call must be 2, then 1, then 3.
            User.getInstance().setGameRoleInfo(activity, role("s1", "7", "2"), i == 0);
            events[i] = ZenroTorManager.getInstance().getRole().getEvent();
        }
        assertEquals("[2, 1, 3]", java.util.Arrays.toString(events));
        RoleInfo sent = ZenroTorManager.getInstance().getRole();
        // The stored role carries, in order, role id, name, server id, server name, level and vip
        // exactly as passed in.
        assertEquals("r1|Hero|s1|Server 1|7|2", sent.getRole_id() + "|" + sent.getRole_name() + "|"
                + sent.getServer_id() + "|" + sent.getServer_name() + "|" + sent.getRole_level() + "|" + sent.getRole_vip());
    }

    @Test
    public void roleSubmitFailsForAnIncompleteRoleAndEmptyLevelsCountAsZero() {
        init();
        login("player1", "");
        // An empty server id must make the submit fail, which is seen through the failure message
        // as the last log under the adapter's tag.
        User.getInstance().setGameRoleInfo(activity, role("", "5", "1"), true);
        assertEquals("提交失败", lastLog());

        // Empty level and vip must not block the submit and must be sent as 0.
        User.getInstance().setGameRoleInfo(activity, role("s2", "", ""), true);
        assertEquals("提交成功", lastLog());
        RoleInfo sent = ZenroTorManager.getInstance().getRole();
        assertEquals("s2 0 0", sent.getServer_id() + " " + sent.getRole_level() + " " + sent.getRole_vip());
    }

    @Test
    public void exitAnswersTheExitNotifier() {
        init();
        Sdk.getInstance().exit(activity);
        assertEquals(List.of("init ok", "exit ok"), got);
    }

    @Test
    public void infoGettersGiveTheChannelsValues() {
        init();
        // The channel is expected to show no exit dialog of its own and to report these fixed
        // version strings.
        assertFalse(QuickSDK.getInstance().isShowExitDialog());
        assertEquals("4", SdkAdapter.getInstance().getSdkSubVersion());
        assertEquals("9.0", SdkAdapter.getInstance().getChannelSdkVersion());
    }

    private void init() {
        Sdk.getInstance().init(activity, "code", "key");
        idle();
    }

    /**
     * Opens the channel's login dialog, types the account and birthday into its first two edit
     * fields, confirms, and drains the looper so the login notifier has been called.
     */
    private void login(String account, String birthday) {
        User.getInstance().login(activity);
        idle();
        List<EditText> fields = edits();
        fields.get(0).setText(account);
        fields.get(1).setText(birthday);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static GameRoleInfo role(String serverId, String level, String vip) {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setServerID(serverId);
        role.setServerName("Server 1");
        role.setGameUserLevel(level);
        role.setVipLevel(vip);
        return role;
    }

    private static String lastLog() {
        // Returns the newest message logged under the adapter's tag; it throws if nothing has been
        // logged under that tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ActivityAdapter.logTag);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Searches only the latest AlertDialog, so it must be called after the dialog is shown and the
     * looper idled.
     */
    private static List<EditText> edits() {
        List<EditText> found = new ArrayList<>();
        collect(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View v, List<EditText> found) {
        if (v instanceof EditText) found.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
