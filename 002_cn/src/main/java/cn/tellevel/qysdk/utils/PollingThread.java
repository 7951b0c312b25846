/*
 * Runs a heartbeat loop on one background thread. While a user is logged in, it posts a status
 * update roughly every 60 seconds and reacts to the server's code. startPolling and stopPolling
 * are synchronized on the instance and share the isLoop flag and the thread field. This means only
 * one loop is started per instance at a time, and a stop followed by a start creates a fresh
 * thread.
 */
package cn.tellevel.qysdk.utils;

import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.http.QyApiResponse;

/**
 * 轮询线程
 */
public class PollingThread {
    private boolean isLoop = true;
    private Thread thread;

    private void initThread() {
        thread = new Thread(() -> {
            while (isLoop && !Thread.currentThread().isInterrupted()) {
                try {
                    // A null user bean skips the request, but the wait below still runs.
                    if (QuYouSdkConfig.getInstance().getUserBean() != null){
                        upDateStatus();
                    }
                    // 心跳间隔 60 秒，按秒休眠以便及时响应停止
                    for (int i = 0; i < 60 && isLoop && !Thread.currentThread().isInterrupted(); i++) {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // Sleep clears the interrupt flag, so this restores it before leaving the loop
                    // and ending the thread.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            FLogUtils.getInstance().d("PollingThread安全退出");
        });
        thread.setName("PollingThread");
    }

    /**
     * Returns isLoop, which starts true, so this reports true even before startPolling.
     */
    public boolean getPlollingState() {
        return isLoop;
    }

    public synchronized void startPolling() {
        if (thread == null) {
            isLoop = true;
            initThread();
            thread.start();
        }
    }

    public synchronized void stopPolling() {
        isLoop = false;
        if (thread != null) {
            // The interrupt wakes the thread from sleep at once. Clearing the field lets a later
            // startPolling create a new thread.
            thread.interrupt();
            thread = null;
        }
    }

    private void upDateStatus() {
        String url = QuYouSdkConfig.getInstance().getUpDateStatusUrl();
        if (TextUtils.isEmpty(url)) {
            FLogUtils.getInstance().d("心跳地址为空，跳过本次轮询请求");
            return;
        }
        HttpUtils.getInstance().post(url, HttpParameter.upDateStatus(), new HttpRespListener() {
            @Override
            public boolean onSuccess(String strJson) {
                QyApiResponse res = QyApiResponse.parse(strJson);
                if (res.isCode(500)) {
                    // 心跳返回 500：会话失效，交由 SDK 处理
                    FLogUtils.getInstance().e("心跳返回500，退出登录");
                    QuYouSdk.getInstance().handleSessionInvalid("心跳返回500");
                } else if (res.isCode(200)) {
                    DealRespData.dealHeartbeatData(strJson);
                }
                return false;
            }

            @Override
            public void onFail(String errMsg) {
                FLogUtils.getInstance().e("心跳异常: " + errMsg);
            }
        });
    }
}
