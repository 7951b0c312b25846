// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): the user calls,
// answered by HuoUnionHelper.
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.HuoUnionHelper;

public class HuoUnionUser {
    private static final HuoUnionUser INSTANCE = new HuoUnionUser();

    public static HuoUnionUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        HuoUnionHelper.getInstance().login();
    }

    public void logout() {
        HuoUnionHelper.getInstance().logout();
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        HuoUnionHelper.getInstance().submitRoleEvent(info);
    }

    public void showFloatButton() {
        HuoUnionHelper.getInstance().showFloatButton();
    }
}
