/*
 * Callback through which a plug-in hands the game its pay answer.
 */
package org.cocos2dx.javascript.service;

import org.cocos2dx.javascript.service.pay.PayResp;

public interface IPayRespListener {
    void onResp(PayResp resp);
}
