/*
 * Builds the SDK's modal dialogs with one shared Dialog style. The policy dialogs first fetch
 * their addresses from the server and appear only after the reply; the others are built and shown
 * at once. The bind phone, real name, anti-addiction and exit dialogs take their activity from
 * SLGameSDK.context, while the policy and permission dialogs take it as a parameter. Results go
 * back through SLResponseCallback, SLUICallback or SLVoidCallback when a button is tapped.
 */
package com.syvador.game.slsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.callback.SLUICallback;
import com.syvador.game.slsdk.callback.SLVoidCallback;
import com.syvador.game.slsdk.networking.SLConstant;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import org.json.JSONObject;

/**
 * SDK 弹框: policy, permission, bind phone, real name, anti-addiction and exit.
 */
public class SLUIManager {

    /**
     * 用户协议弹框 at init: agreeing is remembered in FIRST_AGREE_USER_POLICY, then init goes on.
     */
    public static void showPolicyAlert(final Activity activity, final SLResponseCallback callback) {
        // Type 1 selects the user_policy address, and cancelable false means the user can leave
        // only through the done button.
        policyDialog(activity, 1, false, new SLResponseCallback() {
            @Override
            public void success(JSONObject json) {
                // commit writes synchronously, so the flag is on disk before init continues
                // through callback.success.
                activity.getSharedPreferences(SLConstant.Common.FIRST_AGREE_USER_POLICY, Context.MODE_PRIVATE).edit()
                        .putString(SLConstant.Common.FIRST_AGREE_USER_POLICY, "1").commit();
                callback.success(json);
            }

            @Override
            public void failure(JSONObject json) {
                // A failure here comes from the policy request itself; no dialog was shown.
                callback.failure(json);
            }
        });
    }

    /**
     * 用户协议 (type 1) or 隐私政策 (type 2) page, from /info/userpolicy.
     */
    public static void policyData(Activity activity, int type, SLResponseCallback callback) {
        // cancelable true lets back or an outside tap dismiss the dialog, in which case callback
        // is never called.
        policyDialog(activity, type, true, callback);
    }

    /**
     * Nothing is shown until the policy request replies. One reply carries both addresses: type 1
     * loads user_policy and any other type loads user_privacy. Done dismisses the dialog and
     * passes the whole reply to callback.success.
     */
    private static void policyDialog(final Activity activity, final int type, final boolean cancelable, final SLResponseCallback callback) {
        SLHttpManager.instance.getUserPolicy(new SLResponseCallback() {
            @Override
            public void success(final JSONObject data) {
                final Dialog dialog = dialog(activity, R.layout.mg_web_policy, cancelable);
                WebView webView = dialog.findViewById(R.id.mg_policy_webView);
                webView.loadUrl(data.optString(type == 1 ? "user_policy" : "user_privacy"));
                dialog.findViewById(R.id.policy_done).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.success(data);
                    }
                });
                dialog.show();
            }

            @Override
            public void failure(JSONObject json) {
                // The server's message is shown as a toast, and then the same JSON goes to
                // callback.failure.
                SLToast.showToast(json.optString("message"));
                callback.failure(json);
            }
        });
    }

    /**
     * 权限说明: the system request follows the user's confirmation.
     */
    public static void showPermissionAlert(Activity activity, final SLVoidCallback callback) {
        // Not cancelable, so the only way out is the confirm button, which dismisses the dialog
        // and then runs callback.
        final Dialog dialog = dialog(activity, R.layout.mg_permission_view, false);
        dialog.findViewById(R.id.dialog_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.run();
            }
        });
        dialog.show();
    }

    /**
     * 绑定手机提示
     */
    public static void bindingMobileAlert(final SLUICallback callback) {
        // The go-bind button calls done and the cancel button calls cancel; the dialog cannot be
        // dismissed any other way.
        message("绑定手机", "为了您的账号安全，请绑定手机号", "去绑定", "取消", callback);
    }

    /**
     * 实名认证: /user/realname with the name and ID card typed in; done once the server accepts.
     */
    public static void realNameAlert(final SLUICallback callback) {
        // Cancelable, so back or an outside tap fires the cancel listener, which reports
        // callback.cancel.
        final Dialog dialog = dialog(SLGameSDK.context, R.layout.activity_real_name, true);
        final EditText name = dialog.findViewById(R.id.real_name_realname);
        final EditText idCard = dialog.findViewById(R.id.real_name_code);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.cancel();
            }
        });
        dialog.findViewById(R.id.real_name_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = name.getText().toString().trim();
                String card = idCard.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty and no
                // request is sent.
                if (realName.length() == 0 || card.length() == 0) {
                    SLToast.showToast("请输入姓名和身份证号");
                    return;
                }
                // The user id is read from the current user at tap time. Only a successful reply
                // closes the dialog; on failure the message is shown as a toast and the dialog
                // stays open for another try.
                SLHttpManager.instance.realname(realName, card,
                        SLSDKConfig.getInstance().getCurrentUser().getUserid(), new SLResponseCallback() {
                            @Override
                            public void success(JSONObject json) {
                                dialog.dismiss();
                                callback.done();
                            }

                            @Override
                            public void failure(JSONObject json) {
                                SLToast.showToast(json.optString("message"));
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * 防沉迷: entering the game is not allowed now.
     */
    public static void showEnterGameAlert() {
        // Only a confirm button, with a null callback: tapping it closes the dialog and nothing
        // else happens.
        message("防沉迷提示", "根据国家防沉迷规定，当前时间段无法进入游戏", "确定", null, null);
    }

    /**
     * 退出游戏确认
     */
    public static void showExitAlert() {
        // The activity is captured once, so confirm finishes the activity that was current when
        // the dialog opened.
        final Activity activity = SLGameSDK.context;
        final Dialog dialog = dialog(activity, R.layout.activity_exit_game, true);
        dialog.findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.exit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first lets the dialog's window go before the activity that owns it
                // finishes.
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Shared message dialog that back or an outside tap cannot dismiss. A null cancel label hides
     * the second button. Done calls callback.done only when callback is non-null, but the cancel
     * button calls callback.cancel directly, so a caller that passes a cancel label must also pass
     * a callback.
     */
    private static void message(String title, String text, String done, String cancel, final SLUICallback callback) {
        final Dialog dialog = dialog(SLGameSDK.context, R.layout.mg_dialog, false);
        ((TextView) dialog.findViewById(R.id.mg_dialog_titleText)).setText(title);
        ((TextView) dialog.findViewById(R.id.mg_dialog_Message)).setText(text);
        Button positive = dialog.findViewById(R.id.mg_dialog_PositiveButton);
        Button negative = dialog.findViewById(R.id.mg_dialog_NegativeButton);
        positive.setText(done);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.done();
                }
            }
        });
        if (cancel == null) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(cancel);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.cancel();
                }
            });
        }
        dialog.show();
    }

    /**
     * Every dialog in this class is created here with the MGDialog style; the caller then fills in
     * the views, wires the buttons and calls show.
     */
    private static Dialog dialog(Activity activity, int layout, boolean cancelable) {
        Dialog dialog = new Dialog(activity, R.style.MGDialog);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
