/*
 * Adapts the SLGameSDK base to a service layer through one shared instance. Init, login and logout
 * are overridden, and they, payment, role reporting, exit and the activity lifecycle methods all
 * forward to static SLQGService calls. Initialization has two stages: the base sdkInit runs first,
 * and only when it succeeds does SLQGService.initData receive the caller's callback. A base
 * failure goes straight to the caller. The uid and the login and payment callbacks are plain
 * mutable fields, filled and read by other code through the getters and setters.
 */
package com.syvador.qg_sdk;

import android.app.Activity;
import android.content.Intent;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.sdk.SLGameSDK;

import org.json.JSONObject;

public class SLQGSDK extends SLGameSDK {

    /**
     * Created eagerly at class load; the field is public and not final, so other code can reassign
     * it.
     */
    public static SLQGSDK instance = new SLQGSDK();

    private String uid;
    private SLResponseCallback loginCallback;
    private SLResponseCallback payCallback;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public SLResponseCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(SLResponseCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public SLResponseCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(SLResponseCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void sdkInit(Activity activity, final SLResponseCallback callback) {
        // The caller's callback is wrapped so the base result is not passed through on success;
        // the base response object is dropped there.
        super.sdkInit(activity, new SLResponseCallback() {
            @Override
            public void success(JSONObject response) {
                // The caller's callback goes to initData instead of being called here, so its
                // outcome depends on that service.
                SLQGService.initData(callback);
            }

            @Override
            public void failure(JSONObject response) {
                callback.failure(response);
            }
        });
    }

    @Override
    public void login() {
        SLQGService.login();
    }

    @Override
    public void loginOut() {
        SLQGService.loginOut();
    }

    public void payOrder(SLOrder order, SLRoleData roleData) {
        SLQGService.payOrder(order, roleData);
    }

    /**
     * Static, unlike the other forwarders, so it is called on the class and never touches the
     * instance's fields.
     */
    public static void roleReport(SLRoleData roleData, SLResponseCallback callback) {
        SLQGService.roleReport(roleData, callback);
    }

    public void exitGame() {
        SLQGService.exitGame();
    }

    public void appOnStart(Activity activity) {
        SLQGService.appOnStart(activity);
    }

    public void appOnReStart(Activity activity) {
        SLQGService.appOnReStart(activity);
    }

    public void appOnResume(Activity activity) {
        SLQGService.appOnResume(activity);
    }

    public void appOnPause(Activity activity) {
        SLQGService.appOnPause(activity);
    }

    public void appOnStop(Activity activity) {
        SLQGService.appOnStop(activity);
    }

    public void appOnDestory(Activity activity) {
        SLQGService.appOnDestory(activity);
    }

    public void appOnCreate(Activity activity) {
        SLQGService.appOnCreate(activity);
    }

    public void appOnActivityResult(int requestCode, int resultCode, Intent data) {
        SLQGService.appOnActivityResult(requestCode, resultCode, data);
    }

    public void appOnNewIntent(Intent intent) {
        SLQGService.appOnNewIntent(intent);
    }
}
