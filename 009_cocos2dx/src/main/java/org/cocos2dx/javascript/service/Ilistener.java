package org.cocos2dx.javascript.service;

/** Listeners through which one plug-in hears another's init and login. */
public class Ilistener {
    public interface InitListener {
        void init(boolean isInit);
    }

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFail();
    }
}
