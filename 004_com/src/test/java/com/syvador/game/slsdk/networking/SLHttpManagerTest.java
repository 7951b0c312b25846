/*
 * Drives SLHttpManager against the test server that Game004 starts, and collects each callback
 * answer in the one-slot answer array that the keep callback fills. setUp registers player7 first,
 * so each test starts with a known account, and then clears the slot. Each request after that
 * follows one pattern: wait for the slot to fill, assert on it, and set it back to null before the
 * next request.
 */
package com.syvador.game.slsdk.networking;

import static org.junit.Assert.assertEquals;

import com.qk.jw.Game004;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account password login through the server, with and without an expiry in the answer. */
@RunWith(RobolectricTestRunner.class)
public class SLHttpManagerTest {
    private Game004 game;
    /**
     * One slot is reused across requests. It must be reset to null before each new request, or the
     * following waitFor would pass at once on the stale answer.
     */
    private final JSONObject[] answer = new JSONObject[1];
    private final SLResponseCallback keep = Game004.keep(answer);

    @Before
    public void setUp() throws Exception {
        game = new Game004();
        game.start();
        SLHttpManager.instance.quickReg("player7", "secret7", keep);
        Game004.waitFor(() -> answer[0] != null);
        answer[0] = null;
    }

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void passwordLoginAnswersAlsoWithoutAnExpiry() throws Exception {
        // Makes the server leave the expiry out of its login answer. That is the case this test
        // covers.
        game.server.sendExpires = false;
        SLHttpManager.instance.loginWithUsername(false, "player7", "secret7", keep);
        Game004.waitFor(() -> answer[0] != null);
        assertEquals("player7", answer[0].getString("username"));
        assertEquals("player7", SLSDKConfig.getInstance().getCurrentUser().getUsername());

        answer[0] = null;
        SLHttpManager.instance.loginWithUsername(false, "player7", "wrong", keep);
        Game004.waitFor(() -> answer[0] != null);
        assertEquals("账号或密码错误", answer[0].getString("message"));
    }
}
