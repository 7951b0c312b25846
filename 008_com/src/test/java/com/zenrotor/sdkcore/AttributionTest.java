/*
 * Checks that the SDK reports register, login, role, level and purchase events to AppLog once the
 * server's start-up data carries attribution settings. AppLog's event list outlives each test, so
 * setUp records its size and events() slices from there. last(name) returns this test's latest
 * event with that name. Each report is checked by its params, and the login and role reports also
 * by the user id they were filed under.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.bytedance.applog.AppLog;
import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.HuoPayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.SdkServer;

/** Ad attribution (J14): the start-up's toutiao settings load the JunLiang plug-in over AppLog. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    private SdkServer server;
    /**
     * Number of AppLog events before this test, the index that events() starts from.
     */
    private int seen;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
        FloatMenuTest.freshViews();
        // Set before init, so start-up hands these platform, app, channel and log settings to the
        // SDK.
        server.toutiao = new JSONObject().put("platform", 1).put("promotion_appid", "app-77")
                .put("promotion_appname", "game").put("channel", "ch1").put("log", false);
        seen = AppLog.getEvents().size();
    }

    /** The AppLog events since the test began, as "name params". */
    private List<AppLog.Event> events() {
        List<AppLog.Event> all = AppLog.getEvents();
        // subList is a view of the backing list, so it is copied into a new ArrayList before being
        // returned.
        return new ArrayList<>(all.subList(seen, all.size()));
    }

    private AppLog.Event last(String name) {
        AppLog.Event found = null;
        // Keeps overwriting, so the last match wins; returns null when nothing matches.
        for (AppLog.Event e : events()) if (e.name.equals(name)) found = e;
        return found;
    }

    @Test
    public void registerLoginRoleAndLevelAreReported() throws Exception {
        MainActivity host = initedHost();
        com.zenrotor.sdkcore.ui.activity.UserActivity screen = openLogin(host);
        click(screen.findViewById(R.id.huo_sdk_login_view), R.id.huo_sdk_tv_username_register);
        View register = screen.findViewById(R.id.huo_sdk_register_view);
        type(register, R.id.et_account, "player07");
        type(register, R.id.et_pwd, "Start2024");
        type(register, R.id.et_pwd_again, "Start2024");
        tick(register, R.id.cb_agreement);
        click(register, R.id.huo_sdk_btn_confirm);
        await(() -> heard("登录成功") != null);
        String memId = server.memIdOf("player07");
        // Registration reports method "username", and the login that follows reports method "2",
        // filed under the new member id.
        assertEquals("username", last("register").params.getString("method"));
        assertEquals("2", last("log_in").params.getString("method"));
        assertEquals(memId, last("log_in").userUniqueId);

        press(host.findViewById(R.id.btn_send_role_info));
        JSONObject role = last("upload_gamerole").params;
        assertEquals("1111", role.getString("gamerole_id"));
        assertEquals("serverName", role.getString("gameserver_name"));
        assertEquals(memId, last("upload_gamerole").userUniqueId);

        // Sleeps past the one-second gap the core keeps between SDK calls, so setRole is not
        // ignored.
        Thread.sleep(1100);
        // event 3 in the role JSON yields update_level with the role level; event 2 yields
        // create_gamerole with the new role id.
        SdkCoreApi.setRole("{\"role_id\":\"1111\",\"role_name\":\"roleName\",\"role_level\":12,\"role_vip\":0,\"server_id\":\"s1\",\"server_name\":\"serverName\",\"event\":3}");
        assertEquals(12, last("update_level").params.getInt("level"));
        SdkCoreApi.setRole("{\"role_id\":\"2222\",\"role_name\":\"alt\",\"role_level\":1,\"role_vip\":0,\"server_id\":\"s1\",\"server_name\":\"serverName\",\"event\":2}");
        assertEquals("2222", last("create_gamerole").params.getString("gamerole_id"));
    }

    @Test
    public void payOutcomeIsReportedOnlyForAnOrder() throws Exception {
        MainActivity host = FloatMenuTest.loggedIn(server, "player01");
        // a pay the core refuses before any order: the host is told, nothing is reported
        ((EditText) host.findViewById(R.id.et_price)).setText("");
        // Sleeps past the one-second gap so the recharge press is not ignored as too soon after
        // login.
        Thread.sleep(1100);
        press(host.findViewById(R.id.btn_recharge));
        assertTrue(heard("支付失败") != null);
        assertEquals(null, last("purchase"));

        ((EditText) host.findViewById(R.id.et_price)).setText("6");
        // With price 6 an order is made. Closing the pay page reports purchase with is_success
        // false, content name "60 diamonds" and amount 6.
        press(host.findViewById(R.id.btn_recharge));
        await(() -> server.requests.toString().contains("/v9/cpay/info "));
        HuoPayActivity pay = awaitNext(HuoPayActivity.class);
        click(pay.getWindow().getDecorView(), R.id.huo_iv_close);
        JSONObject purchase = last("purchase").params;
        assertFalse(purchase.getBoolean("is_success"));
        assertEquals("60 diamonds", purchase.getString("content_name"));
        assertEquals(6, purchase.getInt("currency_amount"));
    }
}
