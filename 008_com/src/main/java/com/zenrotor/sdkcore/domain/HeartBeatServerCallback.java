/*
 * Reacts to each heartbeat reply by choosing one of three UI states: open the authentication page
 * in a web view, show a guest countdown notice, or remove the notice. The first two require a
 * logged-in user with isNotifyLogin set; the last is the fallback.
 */
package com.zenrotor.sdkcore.domain;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.game.sdk.db.LoginControl;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.HeartbeatResult;

public class HeartBeatServerCallback extends BaseServerCallback<HeartbeatResult> {
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onSuccess(HeartbeatResult result, String msg) {
        LogUtils.e("HeartBeatServerCallback", "heartbeatResult", result, ZenroTorManager.isShowAuthWeb);
        // Checking isShowAuthWeb and setting it to true before startWebView keeps later heartbeats
        // from reopening the page, and this class never resets it. A can_close of 2 passes false
        // to startWebView; any other value passes true. When no URL is present, a time_left of 15
        // shows GuestMode text, then 15, then MinutesLeft text.
        if (result != null && ( !StringUtils.isEmpty(result.getUrl())) && !ZenroTorManager.isShowAuthWeb && LoginControl.isLogin() && ZenroTorManager.isNotifyLogin) {
            //需要实名制
            ZenroTorManager.isShowAuthWeb = true;
            //webview中打开实名制的URL
            ZenroTorManager.getInstance().startWebView(result.getUrl(),2 != result.getCan_close() ? true : false);
            ZenroTorManager.getInstance().removeNoticeView();
        } else if (result != null && ZenroTorManager.isNotifyLogin && LoginControl.isLogin() && result.getTime_left() > 0){
            //游客倒计时
            ZenroTorManager.getInstance().showNoticeView(result.getBind_url(), ZenroTorManager.getInstance().getResources().getString(R.string.GuestMode)+result.getTime_left()+ZenroTorManager.getInstance().getResources().getString(R.string.MinutesLeft));
        } else {
            //不需要实名制
            ZenroTorManager.getInstance().removeNoticeView();
        }
    }
}
