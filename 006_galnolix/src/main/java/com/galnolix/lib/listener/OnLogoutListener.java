package com.galnolix.lib.listener;

import com.galnolix.lib.cp.LogoutResult;

/**
 * 该接口用于用户注销结果回调
 */
public interface OnLogoutListener {
    /**
     * 注销结果回调
     *
     * @param result 注销结果
     */
    void onLogoutResult(LogoutResult result);
}
