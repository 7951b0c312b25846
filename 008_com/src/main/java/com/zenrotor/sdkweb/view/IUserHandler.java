/*
 * Declares what a web page's script can ask of the user side: reads of session values such as the
 * token, app and client ids, keys, role info and agent, and account actions such as logout,
 * account change and identity confirmation.
 */
package com.zenrotor.sdkweb.view;

/**
 * The user calls a web page's script can make on the SDK.
 */
public interface IUserHandler {
    String getToken();

    String getAppId();

    String getClientId();

    void loginRetUrl(String msg);

    void resetToken();

    void changeAccount();

    void logout();

    void switchFloat(int state);

    String getRsaKey();

    String getRoleInfo();

    String getClientKey();

    void setToken(String token);

    void authIdentify(String identifyJson);

    void completeAuth();

    void selectAccountLogin(String userName, String password);

    int getUnReadMsg();

    void notifyOpenChat();

    void switchLittleAccount();

    void bindWeChat();

    void closeWeb();

    String getAgent();
}
