/*
 * Short-lived activity that runs a login and receives its result. If the SDK is not initialized it
 * finishes at once. Otherwise it builds a CallbackManagerImpl and registers a handler that passes
 * request-code 10 results to LoginManager, with this activity as the target. It then starts the
 * login using the permission and source extras from its intent. onActivityResult forwards every
 * result to that manager.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 登录中转活动，用于获取登录结果并发送至登录结果监听器
 */
public class TapLoginHelperActivity extends Activity {
    CallbackManager callbackManager;
    public static final String EXTRA_PERMISSION = "permission";
    public static final String EXTRA_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ThreadUtils.isSdkInitialized()) {
            finish();
            return;
        }
        callbackManager = new CallbackManagerImpl();
        LoginManager loginManager = LoginManager.getInstance();
        CallbackManager manager = callbackManager;
        ActivityTarget target = new ActivityTarget(this);
        // setLoginCallback exists only on the implementation, so the cast below is guarded by this
        // check.
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new IllegalStateException("callbackManager must be instance of  CallbackManagerImpl");
        }
        ((CallbackManagerImpl) manager).setLoginCallback(new LoginManagerResultCallback(loginManager, target));
        // Either extra may be absent, in which case null is passed on to startLogin.
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSION);
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        LoginManager.getInstance().startLogin(this, source, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The boolean result is ignored; a request code with no registered handler has no effect.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
