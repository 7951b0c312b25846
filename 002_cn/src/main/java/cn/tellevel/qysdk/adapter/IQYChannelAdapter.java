package cn.tellevel.qysdk.adapter;

import android.app.Activity;

import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;

/**
 * A login/pay channel, picked by QuYouSdkManager.getChannelAdapter from the init answer's plug-in
 * name (DefIQYChannelAdapter when none matches).
 */
public interface IQYChannelAdapter {
    void initSuccess(Activity activity);

    void login(Activity activity);

    void loginOut(Activity activity);

    void setSwitchUser(Activity activity);

    void pay(Activity activity, OrderBean orderBean, GameRoleBean gameRoleBean);

    void updateGameRole(Activity activity, GameRoleBean gameRoleBean);

    void exit(Activity activity);
}
