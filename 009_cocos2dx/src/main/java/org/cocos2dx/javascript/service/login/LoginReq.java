package org.cocos2dx.javascript.service.login;

/** The game's login request; the channel's own login screen asks for the account. */
public class LoginReq {
}
