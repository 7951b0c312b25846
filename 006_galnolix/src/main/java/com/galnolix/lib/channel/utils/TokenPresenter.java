/*
 * Checks the player's login token with the backend at a fixed interval and logs out through the
 * channel SDK when a check fails. One shared presenter, created lazily by getPresenter, owns the
 * polling subscription. startSDKPolling cancels any earlier poll before starting a new one, and a
 * failed check shows the error, stops polling and calls ChannelSDK.logout.
 */
package com.galnolix.lib.channel.utils;

import com.galnolix.lib.SDK007Manager;
import com.galnolix.lib.channel.ChannelSDK;
import com.galnolix.lib.channel.net.ChannelHttpUtils;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.lib.utils.ToastUtil;
import com.galnolix.plugin.bridge.SDKInterface;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class TokenPresenter {

    private static TokenPresenter presenter;
    private Disposable subscribe;

    /**
     * token失效后退出登录
     */
    public static void TokenInvalid2Login() {
        // 关闭验证服务
        TokenPresenter tokenPresenter = TokenPresenter.getPresenter();
        // Stopping first keeps the timer from firing more checks, and so more logouts, while the
        // logout runs.
        tokenPresenter.stopSDKPolling();

        SDKInterface sdkInterface = ChannelSDK.getSdkInterface();
        // Without a host interface no logout is issued, though polling stays stopped.
        if (sdkInterface != null) {
            // The channel SDK's logout callback reports the logout to the host.
            ChannelSDK.logout();
        }
    }

    public static TokenPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TokenPresenter();
        }
        return presenter;
    }

    private static void sdkPollingCheckToken() {
        ChannelHttpUtils.checkAuth(new JsonCallback<String>() {

            @Override
            public void onError(Exception error) {
                ToastUtil.makeText(SDK007Manager.getInstance().getContext(), error.getMessage());
                TokenInvalid2Login();
            }

            @Override
            public void onResponse(String data) {
            }
        });
    }

    /**
     * 启动渠道包玩家状态监控
     */
    public void startSDKPolling(){
        stopSDKPolling();
        // Ticks come every 15000 ms starting 15 s after start, on RxJava's computation scheduler;
        // with Integer.MAX_VALUE ticks the poll in effect runs until disposed, and the tick value
        // itself is unused.
        subscribe = Observable.intervalRange(0, Integer.MAX_VALUE, 15000, 15000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long time) throws Throwable {
                        return ++time;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        sdkPollingCheckToken(); // 监测玩家状态
                    }
                });
    }

    /**
     * 关闭渠道包玩家状态监控接口
     */
    public void stopSDKPolling(){
        if(subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

}
