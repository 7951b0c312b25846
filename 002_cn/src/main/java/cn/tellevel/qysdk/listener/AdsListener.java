package cn.tellevel.qysdk.listener;

import cn.tellevel.qysdk.bean.GameRoleBean;

/**
 * Events for an ad/attribution plug-in: init, login, register, role created and pay results.
 * Each does nothing unless the plug-in overrides it.
 */
public interface AdsListener {
    default void onInit() {
    }

    default void onLoginSuccess() {
    }

    default void onRegisterSuccess() {
    }

    default void onCreateGameRole(GameRoleBean gameRoleBean) {
    }

    default void onPaySuccess(String paykey) {
    }

    default void onPayFailed(boolean cancel, String errorCode) {
    }
}
