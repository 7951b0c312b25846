/*
 * Callback through which a plug-in hands the game its login answer.
 */
package org.cocos2dx.javascript.service;

import org.cocos2dx.javascript.service.login.LoginResp;

public interface ILoginRespListener {
    void onResp(LoginResp resp);
}
