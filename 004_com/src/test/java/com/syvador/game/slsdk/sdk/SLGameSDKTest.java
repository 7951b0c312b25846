/*
 * Exercises SLGameSDK.instance end to end against the Game004 test server: login, the float ball,
 * role reports, logout, pay and the real-name check. setUp turns on the server's float config
 * before start, then registers the login, pay and logout callbacks. Their answers land in the
 * shared heard list as "name:message" or "name failed:message", and next() takes them in arrival
 * order. After a login, tests clear heard when only later answers matter, because otherwise the
 * login's own entry would be read first.
 */
package com.syvador.game.slsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.qk.jw.Game004;
import com.syvador.game.slsdk.Activity.SLLoginActivity;
import com.syvador.game.slsdk.Activity.SLPayActivity;
import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.utils.SLFloatView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The own account SDK as a game calls it through SLGameSDK.instance. */
@RunWith(RobolectricTestRunner.class)
public class SLGameSDKTest {
    private Game004 game;
    /**
     * Filled by every keep callback. Entries are removed as they are checked, so each assertion
     * sees the next unread answer.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = new Game004();
        // Set before start, so the config the SDK reads at init includes the float ball; without
        // it SLFloatView.ballImage would not be set up by the login.
        game.server.configFloat = true;
        game.start();
        SLGameSDK.instance.loginCallback(keep("login"));
        SLGameSDK.instance.payCallback(keep("pay"));
        SLGameSDK.instance.loginOutCallback(keep("logout"));
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /**
     * Builds a callback that records a success as name:message and a failure as name
     * failed:message, the strings next() returns. For example, a failed pay with message m becomes
     * "pay failed:m".
     */
    private SLResponseCallback keep(final String name) {
        return new SLResponseCallback() {
            public void success(JSONObject json) {
                heard.add(name + ":" + json.optString("message"));
            }

            public void failure(JSONObject json) {
                heard.add(name + " failed:" + json.optString("message"));
            }
        };
    }

    /**
     * Waits until any answer is present and then removes the oldest, so answers are matched to
     * calls first in, first out.
     */
    private String next() {
        Game004.waitFor(() -> !heard.isEmpty());
        return heard.remove(0);
    }

    /**
     * A complete order reused by every pay call in this class; amount is the string "6".
     */
    private static SLOrder order() {
        SLOrder order = new SLOrder();
        order.orderid = "cp2001";
        order.productid = "p1";
        order.productname = "60钻石";
        order.amount = "6";
        order.serverid = "s1";
        order.roleid = "r1";
        return order;
    }

    @Test
    public void loginShowsTheFloatBallAndLogoutTakesItAway() throws Exception {
        game.ownLogin("player8");
        // The login answer is expected to be in heard already once ownLogin returns, so it is
        // removed directly without waiting.
        assertTrue(heard.remove(0).startsWith("login:"));
        // The ball image sits inside the view that is attached to the window, and that parent is
        // what dismiss and show change.
        View ball = (View) SLFloatView.ballImage.getParent();
        assertTrue(ball.isAttachedToWindow());
        SLGameSDK.instance.dismissFloatView();
        assertEquals(View.INVISIBLE, ball.getVisibility());
        SLGameSDK.instance.showFloatView();
        assertEquals(View.VISIBLE, ball.getVisibility());

        SLGameSDK.instance.masterUserId(keep("master"));
        // The master callback answers with the current user id as its message.
        assertEquals("master:" + SLSDKConfig.getInstance().getCurrentUser().getUserid(), next());
        SLRoleData role = new SLRoleData();
        role.setRoleId("r1");
        role.setServerid("s1");
        SLGameSDK.instance.updateRoleData("enter", role, keep("role"));
        next();
        // The server records role events as event:childAccount:roleId, here enter:<child
        // account>:r1.
        assertTrue(game.server.events.contains("enter:" + SLSDKConfig.getInstance().getChildAccount() + ":r1"));

        SLGameSDK.instance.loginOut();
        assertEquals("logout:sdk退出成功", next());
        // Logout detaches the ball and clears floatView, so a later login has to build a new one.
        assertFalse(ball.isAttachedToWindow());
        assertNull(SLGameSDK.instance.floatView);
        // After logout, switching account starts the login page from the game activity.
        SLGameSDK.instance.switchAccount4399();
        assertEquals(SLLoginActivity.class.getName(),
                shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payOpensThePayPageWhichClosesOnceTheOrderIsPaid() throws Exception {
        game.ownLogin("player8");
        heard.clear();
        SLGameSDK.instance.payOrder(order());
        // The pay callback answers before the page starts. The started intent carries order_sn and
        // a payUrl built as server base + /pay/ + sn + .html.
        assertEquals("pay:获取支付地址成功", next());
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        String sn = intent.getStringExtra("order_sn");
        assertEquals(game.server.base() + "/pay/" + sn + ".html", intent.getStringExtra("payUrl"));
        SLPayActivity page = Robolectric.buildActivity(SLPayActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.pay_order_webView);
        assertEquals(intent.getStringExtra("payUrl"), shadowOf(web).getLastLoadedUrl());

        // Idling and a real sleep give the page's timed work a chance to run while the order is
        // still unpaid, and the page must stay open through them.
        Game004.idleFor(3000);
        Thread.sleep(300);
        Game004.idleFor(3000);
        assertFalse(page.isFinishing());
        // Once the server marks the order paid, each loop pass advances time until the page
        // finishes. A toast then reports payment success.
        game.server.setPaid(sn);
        Game004.waitFor(() -> {
            Game004.idleFor(3000);
            return page.isFinishing();
        });
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payIsRefusedWithoutLoginAndOnAServerError() throws Exception {
        SLGameSDK.instance.payOrder(order());
        // With no login yet, pay is refused through the pay callback's failure branch.
        assertEquals("pay failed:用户未登录", next());

        game.ownLogin("player8");
        heard.clear();
        // Makes the order URL endpoint fail on the server. The second pay then gets the failure
        // answer, and no pay page is started.
        game.server.down.add("/apiv3/app/order/getUrl");
        SLGameSDK.instance.payOrder(order());
        assertEquals("pay failed:获取支付地址失败", next());
        assertEquals(null, shadowOf(game.activity).getNextStartedActivity());
    }

    @Test
    public void realNameConfigAsksAfterTheChildLoginAndRefusesPay() throws Exception {
        // Enabled before the second start so that the re-run init picks it up. After the child
        // login, a dialog holding real_name_done is shown and pay is refused.
        game.server.configRealName = true;
        game.start(); // init again: the SDK reads the server's config at init
        game.ownLogin("player8");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.real_name_done));
        heard.clear();
        SLGameSDK.instance.payOrder(order());
        assertEquals("pay failed:尚未实名认证", next());
    }
}
