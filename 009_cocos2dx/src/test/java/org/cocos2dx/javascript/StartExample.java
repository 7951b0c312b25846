/*
 * Runs one full session the way the JS game would: init, login through the channel dialog, a role
 * commit, a payment, the TalkingData calls and logout, each followed by idle() so posted work
 * completes. It then prints every response, the recorded HuoUnionHelper and TalkingDataGA calls,
 * and every report the local server received. It saves the login and exit dialogs as PNGs through
 * standin.Screens, and ends by confirming the exit dialog while ExitGuard catches the exit.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.JsTestSupport.clickDialog;
import static org.cocos2dx.javascript.JsTestSupport.findEdit;
import static org.cocos2dx.javascript.JsTestSupport.idle;

import android.app.AlertDialog;

import com.tendcloud.tenddata.TalkingDataGA;
import com.zenrotor.huounion.sdk.HuoUnionHelper;

import org.cocos2dx.javascript.libs.data.DataReport;
import org.cocos2dx.javascript.service.login.LoginReq;
import org.cocos2dx.javascript.service.pay.PayReq;
import org.cocos2dx.javascript.service.roleInfo.RoleInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.ExitGuard;
import standin.server.ReportServer;

/**
 * The start of part 009: the JS shell's AppActivity under Robolectric with the report stand-in
 * server, then the JS game's calls through SDKWrapper, printing each response and writing PNGs
 * of the channel's login and exit screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // try-with-resources closes the server when the run ends, even after an exception.
        try (ReportServer server = new ReportServer()) {
            // Routes DataReport to this server; the finally block below sets it back to null.
            DataReport.host = server.url();
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            SDKWrapper sdk = SDKWrapper.getInstance();
            sdk.initSDK(isInit -> System.out.println("init -> " + isInit));
            idle();
            sdk.login(new LoginReq(), resp -> System.out.println("login -> " + resp));
            idle();
            // The latest dialog is the channel's login screen, opened by the login call above.
            AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
            findEdit(login.getWindow().getDecorView()).setText("player1");
            // Captured after the name is typed and before the click, which closes the dialog.
            standin.Screens.write(login.getWindow().getDecorView(), "009_login");
            clickDialog(AlertDialog.BUTTON_POSITIVE);
            sdk.commitRoleInfo(new RoleInfo("r1", "Hero", "5", "s1", "Server 1", "0", "0"));
            idle();
            sdk.pay(new PayReq("order1", "6", "gems60", "60 gems", "60 gems", "ext"),
                    resp -> System.out.println("pay -> " + resp));
            idle();
            // gameServer is a number here, whereas CocosJsShellTest passes it as text.
            sdk.tdAccount("{\"accountId\":\"huo_player1\",\"level\":5,\"gameServer\":1,\"accountName\":\"Hero\"}");
            sdk.tdAccountLevelUp("{\"level\":6}");
            sdk.tdChargeRequest("{\"orderId\":\"order1\",\"iapId\":\"gems60\",\"currencyAmount\":6,"
                    + "\"currencyType\":\"CNY\",\"virtualCurrencyAmount\":60,\"paymentType\":\"channel\"}");
            sdk.tdChargeSuccess("{\"orderId\":\"order1\"}");
            sdk.tdUse("{\"item\":\"potion\",\"itemNumber\":1}");
            sdk.tdEvent("{\"eventId\":\"open_shop\",\"eventData\":{\"from\":\"menu\"}}");
            sdk.logout(resp -> System.out.println("logout -> " + resp));
            idle();
            for (String call : HuoUnionHelper.getInstance().calls) System.out.println("HuoUnion <- " + call);
            for (String sent : TalkingDataGA.sent) System.out.println("TalkingData <- " + sent);
            // Drains the server: each next waits with a 2000 timeout and the loop ends at the
            // first null. The drain therefore takes at least that long once the reports run out.
            for (Map<String, String> report; (report = server.next(2000)) != null; ) {
                System.out.println("report server <- " + report);
            }
            // The back key opens the channel's exit screen, which is saved before its positive
            // button is pressed.
            activity.onBackPressed();
            idle();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            standin.Screens.write(exit.getWindow().getDecorView(), "009_exit");
            // With ExitGuard on, the exit shows up as ExitGuard.Exited instead of ending the run,
            // so its message and the finishing state can be printed.
            ExitGuard.on();
            try {
                clickDialog(AlertDialog.BUTTON_POSITIVE);
            } catch (ExitGuard.Exited e) {
                System.out.println("exit -> " + e.getMessage() + ", finishing: " + activity.isFinishing());
            } finally {
                ExitGuard.off();
                // Cleared in finally so other tests in the same process use the report URL as
                // given.
                DataReport.host = null;
            }
        }
    }
}
