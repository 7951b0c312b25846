/*
 * Gives the bridge and executor access to the dialog that owns the WebView: its context, activity,
 * size, orientation, dismissal and action dispatch, plus privacy overrides whose true result skips
 * the default flow.
 */
package cn.tellevel.qysdk.dialogs.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public interface DialogJavascriptHost {

    Context getDialogContext();

    Activity getDialogActivity();

    WebView getDialogWebView();

    boolean isDialogWebViewActive();

    int getDialogWidth();

    int getDialogHeight();

    boolean isDialogLandscape();

    void dismissDialog();

    void dispatchJsAction(String data, String action);

    boolean handlePrivacyAgreeOverride();

    boolean handlePrivacyRefuseOverride();
}
