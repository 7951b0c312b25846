// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): the callback the
// game hands to HuoUnionHelper.init; every answer of the SDK comes through it.
package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
    /** 1 = initialised. */
    void onInitResult(int code, String msg);

    /** 1 = accepted. */
    void submitRoleEventResult(int code, String msg);

    /** 0 = cancelled, -1 = failed, other codes = refused by the channel. */
    void onLoginFail(int code, String msg);

    void onLoginSuccess(UserToken token);

    /** 0 = cancelled, -1 = failed. */
    void onPayFail(int code, String msg);

    void onPaySuccess();

    /** 0 = logged out to switch account, 1 = logged out, -1 = failed. */
    void onLogoutFinished(int code);

    /** 1 = exit, 0 = stay, -1 = the channel has no exit screen (use showDefaultExitUI). */
    void onExitGameResult(int code);
}
