/*
 * Holds the Context and Activity a plug-in needs, posts work to the main thread and routes
 * results. onUserLoginCallback, onPayCallback and onlogout hand a response to the listener that
 * came with the request. Init and login outcomes are also reported to the SDKWrapper singleton.
 * Every request, td and lifecycle method is empty here, so a plug-in that does not override one
 * gives the game no answer.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.service.login.LoginReq;
import org.cocos2dx.javascript.service.login.LoginResp;
import org.cocos2dx.javascript.service.logout.LogoutResp;
import org.cocos2dx.javascript.service.pay.PayReq;
import org.cocos2dx.javascript.service.pay.PayResp;
import org.cocos2dx.javascript.service.roleInfo.RoleInfo;

/**
 * Base of the SDK plug-ins SDKWrapper creates. A plug-in overrides the calls it serves; the rest
 * do nothing. Responses go to the listener the call came with.
 */
public class SDKClass {
    /**
     * Both applicationCreate and init set this, so whichever runs last wins; it stays null until
     * one of them runs.
     */
    private Context context;
    /**
     * Only setCurrentActivity sets this, so getCurrentActivity gives null until the owner calls
     * it.
     */
    private Activity currentActivity;

    public void applicationCreate(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Posts to a new Handler on the main looper, so the runnable runs later on the UI thread, even
     * when called from it; the call returns at once.
     */
    public void RunMainUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The listener hears every plug-in's init result. */
    public void setInitListener(Ilistener.InitListener listener) {
        SDKWrapper.getInstance().addInitListener(listener);
    }

    /** The listener hears every plug-in's login result. */
    public void setLoginListener(Ilistener.LoginListener listener) {
        SDKWrapper.getInstance().addLoginListener(listener);
    }

    /**
     * A subclass calls this when its SDK's init ends; the outcome goes to the SDKWrapper
     * singleton.
     */
    public void onInitCallback(boolean isInit) {
        SDKWrapper.getInstance().onInitCallback(isInit);
    }

    /**
     * The game's listener hears first, then SDKWrapper is told success exactly when status is 0.
     * resp must not be null, because getStatus is read even when the listener is null.
     */
    public void onUserLoginCallback(LoginResp resp, ILoginRespListener listener) {
        if (listener != null) listener.onResp(resp);
        SDKWrapper.getInstance().onLoginCallback(resp.getStatus() == 0);
    }

    /**
     * With a null listener the response is dropped; unlike login, nothing reaches SDKWrapper.
     */
    public void onPayCallback(PayResp resp, IPayRespListener listener) {
        if (listener != null) listener.onResp(resp);
    }

    /**
     * As with pay, a null listener drops the response and SDKWrapper is not told.
     */
    public void onlogout(LogoutResp resp, ILogoutRespListenner listener) {
        if (listener != null) listener.onResp(resp);
    }

    /**
     * Empty in the base: a plug-in that serves login must override this and answer through
     * onUserLoginCallback, or the listener is never called.
     */
    public void login(LoginReq req, ILoginRespListener listener) {
    }

    public void logout(ILogoutRespListenner listener) {
    }

    public void pay(PayReq req, IPayRespListener listener) {
    }

    /**
     * This and the td methods below ignore their argument in the base class.
     */
    public void commitRoleInfo(RoleInfo roleInfo) {
    }

    public void tdAccount(String account) {
    }

    public void tdAccountLevelUp(String level) {
    }

    public void tdChargeRequest(String chargeRequest) {
    }

    public void tdChargeSuccess(String chargeSuccess) {
    }

    public void tdMissionBegin(String missionBegin) {
    }

    public void tdMissionCompleted(String missionCompleted) {
    }

    public void tdMissionFailed(String missionFailed) {
    }

    public void tdPurchase(String purchase) {
    }

    public void tdReward(String reward) {
    }

    public void tdUse(String use) {
    }

    public void tdEvent(String event) {
    }

    /**
     * Lifecycle hooks are empty here; a plug-in overrides only those it needs.
     */
    public void onBackPressed() {
    }

    public void onRestart() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
