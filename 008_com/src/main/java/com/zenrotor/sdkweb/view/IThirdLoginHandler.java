package com.zenrotor.sdkweb.view;

/**
 * Third-party login for a web page: set up the platforms, bind WeChat.
 */
public interface IThirdLoginHandler {
    void initPlatform();

    void bindWeChat(String json);
}
