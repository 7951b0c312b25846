/*
 * Turns Retrofit responses wrapped in Result into one of two outcomes for subclasses: onSuccess
 * with the payload, or onError with a code and message. onResponse sorts the body's code into four
 * cases: success, token expiry, a second success path with a replaced message, or server error.
 * Transport and parsing failures reach the same error path through onFailure or the catch block,
 * using INNER_ERROR. Errors routed through dispatchError first close the shared dialog and may
 * show a toast.
 */
package com.zenrotor.sdkcore.domain;

import com.blankj.utilcode.util.SPUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.util.DialogUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseServerCallback<T> implements Callback<Result<T>> {
    private static final int INNER_ERROR = -1;// 内部错误
    private static final int TOKEN_ERROR = 1002;// token错误
    private static final int SUCCESS_CODE = 200;
    private static final int CPAY_CODE = 50000;
    private int TYPE_NORMAL_LOGOUT = 1;
    private int TYPE_SWITCH_ACCOUNT = 2;
    private int TYPE_TOKEN_INVALID = 3;

    public BaseServerCallback() {
    }

    /**
     * Set by the one-argument constructor; the no-argument constructor keeps true, so errors are
     * toasted unless a caller opts out.
     */
    private boolean showToast = true;

    public BaseServerCallback(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        if (response.isSuccessful()) {
            // The try also wraps the onSuccess calls, so an exception a subclass throws there is
            // reported as INNER_ERROR with the format-error text.
            try {
                Result<T> result = response.body();
                if (result != null) {
                    if (result.code == SUCCESS_CODE) {
                        onSuccess(result.data, result.msg);
                        return;
                    } else if (result.code == TOKEN_ERROR) {
                        // Blanks the stored token before deciding who handles expiry; this branch
                        // bypasses dispatchError, so it dismisses no dialog and shows no toast.
                        SPUtils.getInstance().put("third_auth_token", "");
                        if (SdkConstant.callThirdAuthTokenApi) {
                            onError(result.code, result.msg);
                        } else {
                            // token失效，执行登出方法
                            ZenroTorManager.getInstance().logoutExecute(TYPE_TOKEN_INVALID);
                        }
                        return;
                    } else if (result.code == CPAY_CODE) {
                        // Code 50000 still counts as success: the payload is passed on, but the
                        // server message is replaced by the localized authentication prompt.
                        onSuccess(result.data, ZenroTorManager.getInstance().getResources().getString(R.string.PleaseAuthentication));
                        return;
                    } else {
                        dispatchError(result.code, result.msg);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 解析出错
                dispatchError(INNER_ERROR, ZenroTorManager.getInstance().getResources().getString(R.string.FormatErrorAndRetry));
                return;
            }
        }
        // 请求未成功或返回为空
        dispatchError(INNER_ERROR, ZenroTorManager.getInstance().getResources().getString(R.string.FormatErrorAndRetry));
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable e) {
        e.printStackTrace();
        // IOException failures get the network message, and any other Throwable gets the
        // server-busy message; both report INNER_ERROR (-1).
        if (e instanceof IOException) {
            // 网络错误
            dispatchError(INNER_ERROR, ZenroTorManager.getInstance().getResources().getString(R.string.InternetSlowAndCheckSetting));
        } else {
            // 服务器错误
            dispatchError(INNER_ERROR, ZenroTorManager.getInstance().getResources().getString(R.string.ServerBusyAndRetryLater));
        }
    }

    /**
     * Dismisses the dialog before the toast and the callback, so a subclass's onError runs with
     * any progress dialog already closed.
     */
    private void dispatchError(int code, String msg) {
        DialogUtil.dismissDialog();
        if (showToast) ToastUtils.showLong(msg);
        onError(code, msg);
    }

    protected void onError(int code, String msg) {

    }

    public abstract void onSuccess(T data, String msg);

}
