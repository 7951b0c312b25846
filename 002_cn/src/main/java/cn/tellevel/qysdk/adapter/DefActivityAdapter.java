/*
 * Built-in activity adapter that every manager instance puts first in its list. init sets up the
 * SDK configuration and ignores the expand argument. onCreate and onResume restore the user from
 * SharedPreferences when memory holds none. Polling starts on every resume and is stopped on pause
 * or destroy. The other hooks only write a log line.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.utils.FLogUtils;

/**
 * 默认Activity适配器类
 */
public class DefActivityAdapter implements IQYActivityAdapter {

    @Override
    public void attachBaseContext(Context base) {
        FLogUtils.getInstance().d("attachBaseContext");
    }

    @Override
    public void init(Activity activity, Object... objects) {

        //初始化SDK配置
        QuYouSdkConfig.getInstance().init(activity);

        FLogUtils.getInstance().d("init");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {


        FLogUtils.getInstance().d("onActivityResult");
    }

    @Override
    public void onCreate(Activity activity, boolean systemRecreated) {
        // Restoring the user here means an activity recreated after its process was killed starts
        // with the saved login instead of null.
        FLogUtils.getInstance().d("onCreate");

        // 如果内存中没有userBean，尝试从SharedPreferences恢复
        if (QuYouSdkConfig.getInstance().getUserBean() == null) {
            UserBean userBean = QuYouSdkConfig.getInstance().restoreUserBeanFromSP();
            if (userBean != null) {
                QuYouSdkConfig.getInstance().setUserBean(userBean);
                FLogUtils.getInstance().d("UserBean已从SharedPreferences恢复");
            }
        }
    }

    /**
     * Stops polling and removes the floating menu. The menu call is skipped when initSuccess never
     * created one.
     */
    @Override
    public void onDestroy(Activity activity) {

        // 停止轮询
        QuYouSdk.getInstance().stopPolling();
        // 关闭悬浮窗
        if (QuYouSdkConfig.getInstance().getLwFloatMenu() != null) {
            QuYouSdkConfig.getInstance().getLwFloatMenu().destroyFloat();
        }


        FLogUtils.getInstance().d("onDestroy");
    }

    @Override
    public void onInitApplication(Context application) {


        FLogUtils.getInstance().d("onInitApplication");
    }

    @Override
    public void onNewIntent(Intent intent) {
        FLogUtils.getInstance().d("onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        FLogUtils.getInstance().d("onPause");

        // Polling is stopped only for a pause that is not part of finishing, because a finishing
        // activity reaches onDestroy, which stops polling as well.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Activity 未结束时暂停，停止轮询
            QuYouSdk.getInstance().stopPolling();
        }

    }

    @Override
    public void onRestart(Activity activity) {

        FLogUtils.getInstance().d("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        FLogUtils.getInstance().d("onResume");

        // 如果内存中没有userBean，尝试从SharedPreferences恢复
        if (QuYouSdkConfig.getInstance().getUserBean() == null) {
            UserBean userBean = QuYouSdkConfig.getInstance().restoreUserBeanFromSP();
            if (userBean != null) {
                QuYouSdkConfig.getInstance().setUserBean(userBean);
            }
        }

        // Called on every resume whether or not a user was restored, so polling restarts after
        // each pause.
        QuYouSdk.getInstance().startPolling();

    }

    @Override
    public void onStart(Activity activity) {
        FLogUtils.getInstance().d("onStart");
    }

    @Override
    public void onStop(Activity activity) {
        FLogUtils.getInstance().d("onStop");
    }
}
