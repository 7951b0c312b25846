package cn.tellevel.qysdk.listener;

import cn.tellevel.qysdk.bean.GameRoleBean;

/**
 * Events for an ad/attribution plug-in: init, login, register, role created and pay results.
 */
public interface AdsListener {
    void onInit();

    void onLoginSuccess();

    void onRegisterSuccess();

    void onCreateGameRole(GameRoleBean gameRoleBean);

    void onPaySuccess(String paykey);

    void onPayFailed(boolean cancel, String errorCode);
}
