// Stands in for the 8U channel SDK's result listener (com.junyu.sdk).
package com.junyu.sdk.interfaces;

import com.junyu.sdk.beans.UserInfo;

/**
 * The stub Game8USDK answers through these callbacks; it never calls onPayCancel or onExitFailed.
 */
public interface ISdkResultListener {
    void onInitSuccess();

    void onInitFailed(String errMsg);

    void onLoginSuccess(UserInfo userInfo);

    void onLoginCancel();

    void onLoginFailed(String errMsg);

    void onSetRoleInfoSuccess();

    void onSetRoleInfoFailed(String errMsg);

    void onPaySuccess(String orderId, String cpOrderId, String extString);

    void onPayCancel(String cpOrderId);

    void onPayFailed(String cpOrderId, String errMsg);

    void onSwitchAccountSuccess(UserInfo userInfo);

    void onSwitchAccountCancel();

    void onSwitchAccountFailed(String errMsg);

    void onLogoutSuccess();

    void onLogoutFailed(String errMsg);

    void onExitSuccess();

    void onExitFailed(String errMsg);
}
