/*
 * Thin entry point that games call. Each action (init, login, logout, payment, role update,
 * floating view, master user id) is forwarded to static methods on SLSDKService. The login, pay
 * and logout callbacks are not kept here; they are stored on the SLSDKConfig singleton, where the
 * service side reads them.
 */
package com.syvador.game.slsdk.sdk;

import android.app.Activity;

import com.baidu.mobads.action.BaiduAction;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.services.SLSDKService;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLFloatView;

public class SLGameSDK {
    public static SLGameSDK instance = new SLGameSDK();

    /**
     * Static Activity shared with SLSDKConfig, which uses it for package metadata and
     * SharedPreferences, so it must be non-null before any of those calls run.
     */
    public static Activity context;

    public SLFloatView floatView;

    public SLGameSDK() {
    }

    public void sdkInit(Activity activity, SLResponseCallback callback) {
        SLSDKService.sdkInit(activity, callback);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; results for any other code are ignored.
        if (requestCode == 1) {
            //[Baidu] BaiduAction
            if (SLSDKConfig.getInstance().isBaidu()) {
                BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                // The Baidu forwarding and privacy status run only when the Baidu flag is on, but
                // initData below runs for every code-1 result.
                BaiduAction.setPrivacyStatus(1);
            }
            SLSDKService.initData();
        }
    }

    public void loginCallback(SLResponseCallback callback) {
        SLSDKConfig.getInstance().setLoginCallback(callback);
    }

    public void payCallback(SLResponseCallback callback) {
        SLSDKConfig.getInstance().setPayCallback(callback);
    }

    public void loginOutCallback(SLResponseCallback callback) {
        SLSDKConfig.getInstance().setLoginOutCallback(callback);
    }

    public void login() {
        SLSDKService.login();
    }

    public void loginOut() {
        SLSDKService.loginOut();
    }

    public void showFloatView() {
        SLSDKService.showFloatView();
        // The ball is tapped with false right after the view is shown.
        SLCommonUtils.tapBall(false);
    }

    public void switchAccount4399() {
        // Runs the same SLSDKService.login flow as login().
        SLSDKService.login();
    }

    public void dismissFloatView() {
        SLSDKService.dismissFloatView();
    }

    public void payOrder(SLOrder order) {
        SLSDKService.payOrder(order);
    }

    public void updateRoleData(String role, SLRoleData data, SLResponseCallback callback) {
        SLSDKService.updateRoleData(role, data, callback);
    }

    public void masterUserId(SLResponseCallback callback) {
        SLSDKService.masterUserId(callback);
    }
}
