/*
 * Checks that SLEventReport sends login, register and purchase events to the ad and attribution
 * recorders only after the user is flagged as phone-registered. setUp switches on all four report
 * flags, initialises one recorder, grants phone-state permission and starts Game004. It then
 * empties the recorder lists, so only events from the test itself are counted. The current user is
 * set to u1/n1, matching the id each test passes to saveMobileFlag.
 */
package com.syvador.game.slsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.qk.jw.Game004;
import com.qq.gdt.action.ActionUtils;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad and attribution reports go out only for users registered with a phone. */
@RunWith(RobolectricTestRunner.class)
public class SLEventReportTest {
    private Game004 game;

    @Before
    public void setUp() throws Exception {
        game = new Game004();
        SLSDKConfig config = SLSDKConfig.getInstance();
        // All four flags are on, so a missing report can only come from the phone-registration
        // check.
        config.isGDT = config.isBaidu = config.is_ks = config.isTouTiao = true;
        BaiduAction.init(RuntimeEnvironment.getApplication(), 1, "key");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game.start();
        // Cleared after start, so that entries made during start are not counted.
        BaiduAction.actions.clear();
        ActionUtils.actions.clear();
        TurboAgent.events.clear();
        config.getCurrentUser().setUserid("u1");
        config.getCurrentUser().setUsername("n1");
    }

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void loginAndRegisterReportOnlyForAPhoneRegisteredUser() throws Exception {
        // Before saveMobileFlag is called, a login records nothing.
        SLEventReport.onLoginEvent();
        assertTrue(ActionUtils.actions.isEmpty() && BaiduAction.actions.isEmpty());

        // Flag "1" for u1 marks the user as phone-registered. The login then records
        // login:account:null, and the register records register:phone:u1 from the answer's
        // data.userid.
        SLEventReport.saveMobileFlag("u1", "1");
        SLEventReport.onLoginEvent();
        SLEventReport.onRegisterEvent(new JSONObject("{\"data\":{\"userid\":\"u1\",\"username\":\"n1\"}}"), "phone");
        assertEquals("[login:account:null, register:phone:u1]", ActionUtils.actions.toString());
        assertEquals("[LOGIN, REGISTER]", BaiduAction.actions.toString());
        assertTrue(TurboAgent.events.contains("register"));
        assertEquals("register", AppLog.getEvents().get(AppLog.getEvents().size() - 1).name);
    }

    @Test
    public void aPaidOrderIsReportedWithItsAmount() throws Exception {
        SLEventReport.saveMobileFlag("u1", "1");
        SLCommonUtils.saveUserRegInfo("n1");
        game.login("player1");
        SLOrder order = new SLOrder();
        order.orderid = "cp1";
        order.productname = "60钻石";
        order.amount = "6";
        final JSONObject[] answer = new JSONObject[1];
        SLResponseCallback keep = Game004.keep(answer);
        // Creating the order yields order_sn. The server then marks that order paid, and the
        // status call must return paystatus 1, which triggers the purchase reports.
        SLHttpManager.instance.orderGetUrl(order, keep);
        Game004.waitFor(() -> answer[0] != null);
        String sn = answer[0].getString("order_sn");
        game.server.setPaid(sn);
        answer[0] = null;
        SLHttpManager.instance.orderStatus(sn, keep);
        Game004.waitFor(() -> answer[0] != null);
        assertEquals("1", answer[0].getString("paystatus"));
        // The amount "6" reaches two recorders as 6 × 100 = 600 (600CNY and purchase_money 600),
        // and reaches TurboAgent as the float 6.0.
        assertEquals("[purchase:" + sn + ":600CNY]", ActionUtils.actions.toString());
        assertEquals("[PURCHASE:{\"purchase_money\":600}]", BaiduAction.actions.toString());
        assertEquals("[pay:6.0]", TurboAgent.events.toString());
    }
}
