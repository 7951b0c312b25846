/*
 * Keeps one process-wide set of plug-ins, game values and listeners, rebuilt by each
 * init(activity). The game's calls and the activity's events go through each(), which calls the
 * plug-ins one after another in config order. Init and login outcomes reach the game through
 * onInitCallback and onLoginCallback, which notify every registered listener. init must run first:
 * before it the plug-in list is empty, so every call reaches nothing and initSDK at once reports a
 * failed init.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.libs.utils.DxLog;
import org.cocos2dx.javascript.service.ILoginRespListener;
import org.cocos2dx.javascript.service.ILogoutRespListenner;
import org.cocos2dx.javascript.service.IPayRespListener;
import org.cocos2dx.javascript.service.Ilistener;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.service.login.LoginReq;
import org.cocos2dx.javascript.service.pay.PayReq;
import org.cocos2dx.javascript.service.roleInfo.RoleInfo;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The plug-in host of the JS game. init(activity) reads assets/sdk_config.json: "sdkClasses",
 * the SDKClass plug-ins to create in order, and "gameValues" (dx_channelId, dx_sdkAppId,
 * dx_sdkClientId, dx_tdId, ...). Each call of the game and each activity event goes to every
 * plug-in; the plug-ins' init and login listeners are kept here, so one plug-in hears the others.
 */
public class SDKWrapper {
    private static final String Tag = "SDKWrapper";
    private static final String CONFIG = "sdk_config.json";
    /**
     * Created eagerly and never replaced, so its fields outlive an activity; init clears them.
     */
    private static final SDKWrapper instance = new SDKWrapper();

    /**
     * In config order; a class that failed to load leaves no gap, the rest keep their order.
     */
    private final List<SDKClass> sdkClasses = new ArrayList<>();
    private final Map<String, String> gameValues = new HashMap<>();
    private final List<Ilistener.InitListener> initListeners = new ArrayList<>();
    private final List<Ilistener.LoginListener> loginListeners = new ArrayList<>();
    /**
     * Handed to plug-ins by initSDK; null until init runs.
     */
    private Activity activity;

    public static SDKWrapper getInstance() {
        return instance;
    }

    /** Loads the config and creates the plug-ins, replacing those of an earlier activity. */
    public void init(Activity activity) {
        this.activity = activity;
        // Clearing first keeps a second init from doubling plug-ins or listeners.
        sdkClasses.clear();
        gameValues.clear();
        initListeners.clear();
        loginListeners.clear();
        // A missing file or bad JSON is only logged; values read before the failure stay, for
        // example gameValues are kept when "sdkClasses" is absent, and then no plug-in loads.
        try (InputStream in = activity.getAssets().open(CONFIG)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject values = config.getJSONObject("gameValues");
            for (java.util.Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                gameValues.put(key, values.getString(key));
            }
            JSONArray classes = config.getJSONArray("sdkClasses");
            for (int i = 0; i < classes.length(); i++) {
                try {
                    // Each entry is a class name that needs a no-argument constructor reachable
                    // from here; a failing entry is logged by its index and skipped, and the
                    // others still load.
                    SDKClass sdk = (SDKClass) Class.forName(classes.getString(i)).getDeclaredConstructor().newInstance();
                    sdk.setCurrentActivity(activity);
                    // The plug-in joins the list only if both setup calls return without throwing.
                    sdk.applicationCreate(activity.getApplicationContext());
                    sdkClasses.add(sdk);
                } catch (Exception e) {
                    DxLog.d(Tag, "sdk class " + i + " not created: " + e);
                }
            }
        } catch (Exception e) {
            DxLog.d(Tag, "config " + CONFIG + " not loaded: " + e);
        }
    }

    /**
     * null for a key the config did not give.
     */
    public String getGameValue(String key) {
        return gameValues.get(key);
    }

    public String getChannelId() {
        return getGameValue("dx_channelId");
    }

    public String getSDKAppId() {
        return getGameValue("dx_sdkAppId");
    }

    public String getSDKClientId() {
        return getGameValue("dx_sdkClientId");
    }

    public void addInitListener(Ilistener.InitListener listener) {
        initListeners.add(listener);
    }

    public void addLoginListener(Ilistener.LoginListener listener) {
        loginListeners.add(listener);
    }

    public void onInitCallback(boolean isInit) {
        // Iterates a copy, so a listener may add listeners while being notified without a
        // ConcurrentModificationException; those it adds hear only later results.
        for (Ilistener.InitListener l : new ArrayList<>(initListeners)) l.init(isInit);
    }

    public void onLoginCallback(boolean success) {
        for (Ilistener.LoginListener l : new ArrayList<>(loginListeners)) {
            // Each listener hears exactly one of success or failure per call.
            if (success) l.onLoginSuccess(); else l.onLoginFail();
        }
    }

    // The game's calls. The listener given to initSDK hears the channel's init result.
    public void initSDK(Ilistener.InitListener listener) {
        // The listener stays registered until the next init, so passing it to two initSDK calls
        // makes it hear each later result twice.
        if (listener != null) addInitListener(listener);
        each(sdk -> sdk.init(activity));
        // With no plug-ins nothing would answer, so the failure is reported at once.
        if (sdkClasses.isEmpty()) onInitCallback(false);
    }

    /**
     * The same listener goes to every plug-in, so with two plug-ins it may be answered twice.
     */
    public void login(LoginReq req, ILoginRespListener listener) { each(sdk -> sdk.login(req, listener)); }
    public void logout(ILogoutRespListenner listener) { each(sdk -> sdk.logout(listener)); }
    public void pay(PayReq req, IPayRespListener listener) { each(sdk -> sdk.pay(req, listener)); }
    public void commitRoleInfo(RoleInfo roleInfo) { each(sdk -> sdk.commitRoleInfo(roleInfo)); }
    public void tdAccount(String json) { each(sdk -> sdk.tdAccount(json)); }
    public void tdAccountLevelUp(String json) { each(sdk -> sdk.tdAccountLevelUp(json)); }
    public void tdChargeRequest(String json) { each(sdk -> sdk.tdChargeRequest(json)); }
    public void tdChargeSuccess(String json) { each(sdk -> sdk.tdChargeSuccess(json)); }
    public void tdMissionBegin(String json) { each(sdk -> sdk.tdMissionBegin(json)); }
    public void tdMissionCompleted(String json) { each(sdk -> sdk.tdMissionCompleted(json)); }
    public void tdMissionFailed(String json) { each(sdk -> sdk.tdMissionFailed(json)); }
    public void tdPurchase(String json) { each(sdk -> sdk.tdPurchase(json)); }
    public void tdReward(String json) { each(sdk -> sdk.tdReward(json)); }
    public void tdUse(String json) { each(sdk -> sdk.tdUse(json)); }
    public void tdEvent(String json) { each(sdk -> sdk.tdEvent(json)); }

    // The activity's events.
    public void onBackPressed() { each(SDKClass::onBackPressed); }
    public void onRestart() { each(SDKClass::onRestart); }
    public void onNewIntent(Intent intent) { each(sdk -> sdk.onNewIntent(intent)); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        each(sdk -> sdk.onActivityResult(requestCode, resultCode, data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        each(sdk -> sdk.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    /**
     * Sequential on the caller's thread; an exception from one plug-in stops the calls to those
     * after it and reaches the caller.
     */
    private void each(Consumer<SDKClass> call) {
        for (SDKClass sdk : sdkClasses) call.accept(sdk);
    }
}
