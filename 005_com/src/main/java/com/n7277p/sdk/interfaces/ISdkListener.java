package com.n7277p.sdk.interfaces;

import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.PayResult;

/**
 * What the game hears from the SDK. onResult carries the numbered codes (1 init ok, 2 init fail,
 * 3 login, 4 login fail, 5 logout, 9/10 role ok/fail, 11 exit).
 */
public interface ISdkListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult initResult);

    void onLogout();

    void onAuthResult(LoginResult loginResult);

    void onSubmitRole(int code, String msg);

    void onPayResult(PayResult payResult);

    void onExitResult();
}
