/*
 * Runs QuickSDK's user actions against ZenroTorManager and keeps the logged-in UserInfo. login and
 * logout only start the channel calls. Their results come back through the listeners registered in
 * SdkAdapter.init, which call loginSuccessed, logoutSuccessed and their failure variants. A
 * successful login builds a UserInfo and passes it to Connect with QuickSDK's login notifier.
 * setGameRoleInfo stores the game's role through CheckGameRoleInfo, copies it into a RoleInfo and
 * submits it to the channel.
 */
package com.quicksdk.apiadapter.batu;

import android.app.Activity;
import android.util.Log;

import com.zenrotor.gamesdk.ZenroTorManager;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {

    /**
     * Set by loginSuccessed and switchAccountSuccessed and cleared by logoutSuccessed, so
     * getUserInfo returns null before any login and after a logout.
     */
    private UserInfo userInfo = null;
    String logTag = ActivityAdapter.logTag;

    /**
     * Stays true until the first report that is not a role creation; logoutSuccessed does not
     * reset it.
     */
    private boolean isFirstRoleEvent = true;

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * logout sets this to false; login passes the current value and then sets it back to true. A
     * login right after a logout therefore passes false once, and every later login passes true.
     */
    private boolean showLogin = true;

    static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();

        private AdapterHolder() {}
    }

    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");

        try {
            // If showLogin throws, the reset on the next line is skipped and the false value from
            // a logout stays for the next attempt.
            ZenroTorManager.getInstance().showLogin(showLogin);
            showLogin = true;
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    public void loginSuccessed(Activity activity, String uid, String nickname, String token) {
        Log.d(logTag, "login successed");

        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(nickname);
        userInfo.setToken(token);
        // The login is completed through Connect, which receives QuickSDK's login notifier rather
        // than this class calling onSuccess itself.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    public void loginCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(Throwable t) {
        Log.e(logTag, "login failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(t.getMessage(), "");
        }
    }

    public void loginFailed(String msg) {
        Log.e(logTag, "login failed content：" + msg);

        if (msg == null)
            msg = "";
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(msg, "");
        }
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {

        return userInfo;
    }

    @Override
    public void logout(Activity activity) {
        Log.d(logTag, "logout");
        try {
            ZenroTorManager.getInstance().logout();
            // Set only when the channel logout call returns without throwing.
            showLogin = false;
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void logoutFailed(Throwable t) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(t.getMessage(), "");
        }
    }

    public void logoutFailed(String msg) {
        Log.e(logTag, "logout failed content：" + msg);
        if (msg == null)
            msg = "";
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(msg, "");
        }
    }

    @Override
    public void setGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo,
            final boolean isCreate) {
        Log.d(logTag, "setGameRoleInfo");

        // The getters below read back the values this call stores in CheckGameRoleInfo.
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

        // 设置区服信息，上传角色信息
        RoleInfo roleInfo = new RoleInfo();
        // RoleInfo takes level and VIP as ints, while the getters hand out strings.
        roleInfo.setRole_id(CheckGameRoleInfo.getGameRoleID());
        // CheckGameRoleInfo hands out an empty level or VIP as "0". Any other string that is not
        // numeric makes Integer.valueOf throw, and that is not caught in this method.
        roleInfo.setRole_level(Integer.valueOf(CheckGameRoleInfo.getGameRoleLevel()));
        roleInfo.setRole_name(CheckGameRoleInfo.getGameRoleName());
        roleInfo.setRole_vip(Integer.valueOf(CheckGameRoleInfo.getVipLevel()));
        roleInfo.setServer_id(CheckGameRoleInfo.getServerID());
        roleInfo.setServer_name(CheckGameRoleInfo.getServerName());

        // Example: create, then enter, then enter gives events 2, 1, 3. A create does not use up
        // the first-report flag, so enter, create, enter gives 1, 2, 3.
        if (isCreate) {
            roleInfo.setEvent(2);
        } else if (isFirstRoleEvent) {
            roleInfo.setEvent(1);
            isFirstRoleEvent = false;
        } else {
            roleInfo.setEvent(3);
        }
        logRoleInfo(roleInfo);

        // The submit result is only logged; no QuickSDK notifier is told whether the role upload
        // worked.
        ZenroTorManager.getInstance().setRole(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitFail(String s) {
                Log.d(logTag, "提交失败");
            }
            @Override
            public void submitSuccess() {
                Log.d(logTag, "提交成功");
            }
        });
    }

    private void logRoleInfo(RoleInfo roleInfo) {
        Log.d(logTag, "roleid == " + roleInfo.getRole_id());
        Log.d(logTag, "getRole_name == " + roleInfo.getRole_name());
        Log.d(logTag, "getServer_id == " + roleInfo.getServer_id());
        Log.d(logTag, "getServer_name == " + roleInfo.getServer_name());
        Log.d(logTag, "getRole_level == " + roleInfo.getRole_level());
        Log.d(logTag, "getRole_vip == " + roleInfo.getRole_vip());
    }

    /**
     * Builds the UserInfo the same way as loginSuccessed, but passes QuickSDK's switch-account
     * notifier to Connect.
     */
    public void switchAccountSuccessed(Activity activity, String uid, String nickname, String token) {
        Log.d(logTag, "switchAccount successed");

        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(nickname);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    public void switchAccountCanceled() {
        Log.d(logTag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * A null message is sent to the notifier as an empty string.
     */
    public void switchAccountFailed(String msg) {
        Log.e(logTag, "switchAccount failed content：" + msg);
        if (msg == null)
            msg = "";
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(msg, "");
        }
    }

}
