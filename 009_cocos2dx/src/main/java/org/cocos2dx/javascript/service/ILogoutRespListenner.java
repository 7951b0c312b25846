/*
 * Callback through which a plug-in hands the game its logout answer.
 */
package org.cocos2dx.javascript.service;

import org.cocos2dx.javascript.service.logout.LogoutResp;

public interface ILogoutRespListenner {
    void onResp(LogoutResp resp);
}
