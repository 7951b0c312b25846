package com.gateway.sdk;

/**
 * What unite/InitGame hands back: the notice to pop up at one stage ("1" after init, "2" before
 * login, "3" after login), or none.
 */
public final class InitData {
    public Notice notice;

    public static final class Notice {
        public String type;
        public String content;
    }
}
