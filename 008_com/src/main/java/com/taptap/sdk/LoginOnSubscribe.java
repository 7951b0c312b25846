/*
 * Observable source that starts a TapTap login for a named SDK and passes the outcome to its
 * subscriber. On subscribe it registers a LoginResultCallback under the SDK name, then starts the
 * login with that same name, the activity and the permissions, so the callback is already in place
 * when the login begins.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tds.common.reactor.Observable;
import com.tds.common.reactor.Subscriber;

final class LoginOnSubscribe implements Observable.OnSubscribe {
    final String sdkName;
    final String[] permissions;
    final Activity activity;

    LoginOnSubscribe(String sdkName, Activity activity, String[] permissions) {
        this.sdkName = sdkName;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void call(Object object) {
        Subscriber subscriber = (Subscriber) object;
        // TextUtils.isEmpty is also true for null; in that case only an error is logged, the login
        // never starts and the subscriber gets no event at all.
        if (TextUtils.isEmpty(this.sdkName)) {
            Log.e("IscTapLoginService", "sdkName must not empty");
        } else {
            // The sdkName tag ties this callback to the login started on the next line.
            TapLoginHelper.addLoginResultCallbackByTag(this.sdkName, new LoginResultCallback(this, subscriber));
            TapLoginHelper.startTapLoginByTag(this.activity, this.sdkName, this.permissions);
        }
    }

    private void startLogin(Subscriber<? super Intent> subscriber) {
        if (TextUtils.isEmpty(sdkName)) {
            Log.e("IscTapLoginService", "sdkName must not empty");
            return;
        }
        TapLoginHelper.addLoginResultCallbackByTag(sdkName, new LoginResultCallback(this, subscriber));
        TapLoginHelper.startTapLoginByTag(activity, sdkName, permissions);
    }
}
