/*
 * Connects QuickSDK's adapter calls to the ZenroTorManager channel SDK. init starts that SDK and
 * registers login and logout listeners, which pass their results on to UserAdapter and the age and
 * real-name data to ExtendAdapter. Init outcomes reach QuickSDK's init notifier through
 * initSuccessed or initFailed. exit reports success at once and does not call the channel SDK. The
 * single instance is created lazily by the nested holder class.
 */
package com.quicksdk.apiadapter.batu;

import android.app.Activity;
import android.util.Log;

import com.zenrotor.gamesdk.ZenroTorManager;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.NotProguard;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Only one instance is used, through getInstance, because the listeners and notifier paths assume
 * one shared adapter.
 */
public class SdkAdapter implements ISdkAdapter {

    static String logTag = ActivityAdapter.logTag;

    public static String channelName;

    public static String channelId;

    /**
     * Nothing here sets this to true, so isShowExitDialog returns false.
     */
    private boolean showExitDialog = false;

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {}
    }

    /**
     * Writes the whole stack trace into a StringWriter, so it is logged as one entry between the
     * begin and end markers.
     */
    public static void printThrowableInfo(Throwable t) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        String exceptionAsStrting = sw.toString();
        Log.e(logTag, exceptionAsStrting);
        Log.e(logTag, "====printThrowableInfo end====");
    }

    @Override
    public String getSdkSubVersion() {
        return "4";
    }

    @Override
    public String getChannelSdkVersion() {
        return "9.0";
    }

    @Override
    public void init(final Activity activity) {
        Log.d(logTag, "init");

        try {
            // The SDK reports success or failure through this listener, not through a return
            // value; the error code and message are joined with a tab into a single string.
            ZenroTorManager.getInstance().initSdk(activity , new OnInitSdkListener() {
                @Override
                public void initSuccess(String callbackurl, String version) {
                    initSuccessed();
                }

                @Override
                public void initError(String errCode, String errMsg) {
                    initFailed(errCode + "\t" + errMsg);
                }
            });

            // 添加登录状态监听
            ZenroTorManager.getInstance().addLoginListener(new OnLoginListener() {
                @Override
                @NotProguard
                public void loginSuccess(LogincallBack data) {
                    Log.d(logTag, "LogincallBack " + Tool.toString(data));
                    // The channel gives no separate nickname, so mem_id is passed as both the uid
                    // and the user name.
                    UserAdapter.getInstance().loginSuccessed(activity, data.mem_id, data.mem_id, data.user_token);

                    // authInfo is read after the login has been handed to UserAdapter, so a
                    // failure here does not stop that hand-off.
                    boolean isRealName = data.authInfo.isAuthentication;
                    String birthday = data.authInfo.birthday;

                    Log.d(logTag, "isRealName " + isRealName);
                    Log.d(logTag, "birth " + birthday);
                    ExtendAdapter.getInstance().setAdultChannel(isRealName);
                    // The birthday string is converted to an age by ExtendAdapter before it is
                    // stored as the channel age.
                    ExtendAdapter.getInstance().setAgeChannel(ExtendAdapter.getInstance().getAge(birthday));
                }

                @Override
                @NotProguard
                public void loginError(LoginErrorMsg data) {
                    UserAdapter.getInstance().loginFailed(data.msg);
                }
            });

            ZenroTorManager.getInstance().addLogoutListener(new OnLogoutListener() {
                @Override
                public void logoutSuccess(int code, String paramsStr, String msg) {
                    UserAdapter.getInstance().logoutSuccessed();
                }

                @Override
                public void logoutError(int code, String paramsStr, String msg) {
                    UserAdapter.getInstance().logoutFailed(msg);
                }
            });

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * Passes t.getMessage() unchanged, unlike the String overload, which replaces null with an
     * empty string.
     */
    public void initFailed(Throwable t) {
        Log.e(logTag, "init failed");
        printThrowableInfo(t);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(t.getMessage(), "");
        }
    }

    public void initFailed(String msg) {
        Log.e(logTag, "init failed:" + msg);
        if (msg == null) {
            msg = "";
        }
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(msg, "");
        }
    }

    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");

        try {
            // Exit does not involve the channel SDK, so success is reported at once; only an
            // exception thrown by the notifier leads to exitFailed.
            exitSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable t) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(t);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(t.getMessage(), "");
        }
    }

    public void exitFailed(String msg) {
        Log.e(logTag, "exit failed :" + msg);
        if (msg == null) {
            msg = "";
        }
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(msg, "");
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    @Override
    public void checkUpdate(Activity activity) {
    }
}
