/*
 * Runs each game job on channel 2 and checks that it reaches the 8U SDK and comes back to the
 * game. Each test loads the asset config with the channel switched to "2", so init resolves the
 * C8UUser adapter. The test then drives N7277Game and types accounts into the channel's dialog
 * with the GatewayRun helpers. Assertions read two records: heard, the listener's lines, and the
 * calls, roles and orders lists of the Game8USDK singleton.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gateway.sdk.CallbackManager;
import com.gateway.sdk.NetworkUtil;
import com.gateway.sdk.SdkConfig;
import com.gateway.sdk.SdkDelegate;
import com.junyu.sdk.Game8USDK;
import com.junyu.sdk.beans.OrderInfo;
import com.junyu.sdk.beans.RoleInfo;
import com.n7277p.channel.C8UActivityCallBack;
import com.n7277p.channel.C8UUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.ExitGuard;

/** The jobs on channel 2, the 8U channel SDK, which the resolver finds by itself. */
public class C8UChannelTest extends GatewayRun {
    private final Game8USDK sdk = Game8USDK.getInstance();

    /**
     * JUnit runs GatewayRun.startServer first, so this override comes after the listener and
     * activity exist but before any test calls init.
     */
    @Before
    public void channel8U() {
        Map<String, String> config = NetworkUtil.getConfigMap(RuntimeEnvironment.getApplication(), "n7277p_config.properties");
        config.put("n7277p_channel", "2");
        // Both fields point at one object, as they do after the app hooks load the default config.
        SdkConfig.params = SdkConfig.config = new N7277Params(config);
    }

    /**
     * Runs before GatewayRun.reset, and runs even when a test fails; only the exit test turns the
     * guard on.
     */
    @After
    public void exitGuardOff() {
        ExitGuard.off();
    }

    /**
     * N7277Game.login opens the channel's account dialog; the typed name is confirmed, and the
     * method returns once a successful auth result is heard or fails at the await timeout.
     */
    private void login(String name) throws InterruptedException {
        N7277Game.login();
        account(name);
        awaitHeard("onAuthResult true");
    }

    @Test
    public void initReaches8UAndLifecycleIsForwarded() throws Exception {
        init();
        assertTrue(SdkDelegate.getInstance().userAdapter instanceof C8UUser);
        assertTrue(heard.contains("onResult 1 8U SDK init success"));
        assertTrue(CallbackManager.getInstance().callbacks.get(0) instanceof C8UActivityCallBack);
        N7277Game.onPause();
        // The 8U SDK sees init with its app id, then onCreate and onStart, and the game's onPause
        // arrives as the fourth call.
        assertEquals(java.util.List.of("init 8u-example-app", "onCreate", "onStart", "onPause"), sdk.calls);
    }

    @Test
    public void loginSignsThe8UAccountInAtTheGateway() throws Exception {
        init();
        login("alice");
        assertTrue(heard.contains("onResult 3 8U SDK login success"));
        // The client uid is the typed name with an "8u_" prefix, e.g. alice becomes 8u_alice.
        assertEquals("8u_alice", N7277SDK.getInstance().getLoginResult().getClient_uid());
        assertTrue(sdk.calls.contains("showFloatWindow"));
    }

    @Test
    public void switchAndLogoutLogOutThrough8U() throws Exception {
        init();
        login("alice");
        heard.clear();
        sdk.switchAccount(activity);
        account("bob");
        awaitHeard("onAuthResult true");
        // heard was cleared before the switch, so index 1 requires onLogout to be the second line
        // heard after it.
        assertEquals("onLogout", heard.get(1));
        assertEquals("8u_bob", N7277SDK.getInstance().getLoginResult().getClient_uid());

        N7277Game.logout();
        idle();
        assertTrue(heard.contains("onResult 5 8U SDK logout success"));
        assertEquals(null, N7277SDK.getInstance().getLoginResult());
    }

    @Test
    public void roleGoesTo8UAsItsEventType() throws Exception {
        init();
        login("alice");
        N7277Game.submitRoleInfo(role());
        awaitHeard("onSubmitRole 9 角色上报成功");
        // The enter-game type set by role() reaches 8U as event type 3.
        assertTrue(sdk.calls.contains("setRoleInfo 3"));
        RoleInfo sent = sdk.roles.get(0);
        assertEquals("r1", sent.getRoleId());
        // roleLevelTime carries the create time 1700000000, not the update time 1700000000123.
        assertEquals("1700000000", sent.getRoleLevelTime());
    }

    @Test
    public void payGoesTo8UWithTheGatewayOrderAndIsUnpaidUntilPaid() throws Exception {
        init();
        login("alice");
        N7277Game.orderAndPay(order("6.00"));
        awaitHeard("onPayResult false unpaid");
        OrderInfo sent = sdk.orders.get(0);
        assertEquals("8u_alice", sent.getUid());
        // The 8U order carries the gateway's order id N1001_1, not the game's cp1.
        assertEquals("N1001_1", sent.getCpOrderId());
        assertEquals("6.00", sent.getMoney());

        // This flag decides the 8U pay answer; clearSdk sets it back to false after each test.
        Game8USDK.paid = true;
        N7277Game.orderAndPay(order("6.00"));
        awaitHeard("onPayResult true 8U SDK pay success");
    }

    @Test
    public void exitReports11AndEndsTheProcess() throws Exception {
        init();
        ExitGuard.on();
        N7277Game.exit();
        // With the guard on, ending the process shows up as an Exited exception thrown from the
        // looper run, with status 0.
        ExitGuard.Exited exited = assertThrows(ExitGuard.Exited.class, GatewayRun::idle);
        assertEquals(0, exited.status);
        assertTrue(heard.contains("onResult 11 8U SDK exit success"));
        assertTrue(heard.contains("onExitResult"));
    }
}
