/*
 * Fills the static fields of SdkNativeConstant from the app's manifest meta-data. When the
 * NEED_CHANGE_URL flag is stored as true, values saved through SPUtils replace five of them. It
 * then reports to the listener, synchronously and exactly once. On failure, the fields keep
 * whatever was loaded, so readers of SdkNativeConstant should act only after onSuccess.
 */
package com.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.game.sdk.so.NativeListener;
import com.game.sdk.so.SdkNativeConfig;

/**
 * Loads the product config into SdkNativeConstant: from the app meta-data HS_*, then, when the
 * change-server screen has set NEED_CHANGE_URL, its stored server, keys and ids over them.
 * Without a server address, app id, client id or client key it fails with code -1.
 */
public class SdkNativeApi {
    /**
     * Passed to onFail when any of the four required values ends up empty.
     */
    public static final int CODE_NO_CONFIG = -1;

    public static void init(Context context, int type, boolean initSecond, NativeListener listener) {
        Bundle meta = null;
        // A package-manager lookup failure or an app without meta-data both fall back to an empty
        // Bundle, so every key reads as empty and the check below fails with CODE_NO_CONFIG
        // instead of throwing.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (meta == null) meta = new Bundle();
        SdkNativeConstant.BASE_URL = value(meta, "HS_BASE_URL");
        SdkNativeConstant.BASE_SUFFIX_URL = value(meta, "HS_BASE_SUFFIX_URL");
        SdkNativeConstant.HS_AGENT = value(meta, "HS_AGENT");
        SdkNativeConstant.HS_APPID = value(meta, "HS_APPID");
        SdkNativeConstant.HS_CLIENTID = value(meta, "HS_CLIENTID");
        SdkNativeConstant.HS_CLIENTKEY = value(meta, "HS_CLIENTKEY");
        SdkNativeConstant.PROJECT_CODE = value(meta, "HS_PROJECT_CODE");
        SdkNativeConstant.RSA_PUBLIC_KEY = value(meta, "HS_RSA_PUBLIC_KEY");
        SdkNativeConstant.APP_PACKAGENAME = value(meta, "HS_APP_PACKAGENAME");

        SPUtils sp = SPUtils.getInstance();
        // Each stored value is read with the just-loaded value as its default, so a key that was
        // never saved keeps the manifest value. A saved empty string still overrides it and then
        // fails the check. BASE_SUFFIX_URL, HS_AGENT, PROJECT_CODE and APP_PACKAGENAME are never
        // overridden.
        if (sp.getBoolean("NEED_CHANGE_URL", false)) {
            SdkNativeConstant.BASE_URL = sp.getString(SdkNativeConfig.BASE_URL, SdkNativeConstant.BASE_URL);
            SdkNativeConstant.RSA_PUBLIC_KEY = sp.getString(SdkNativeConfig.RSA_PUBLIC_KEY, SdkNativeConstant.RSA_PUBLIC_KEY);
            SdkNativeConstant.HS_APPID = sp.getString(SdkNativeConfig.HS_APPID, SdkNativeConstant.HS_APPID);
            SdkNativeConstant.HS_CLIENTID = sp.getString(SdkNativeConfig.HS_CLIENTID, SdkNativeConstant.HS_CLIENTID);
            SdkNativeConstant.HS_CLIENTKEY = sp.getString(SdkNativeConfig.HS_CLIENTKEY, SdkNativeConstant.HS_CLIENTKEY);
        }

        // Only these four are required; the RSA key, suffix, agent, project code and package name
        // may stay empty.
        if (TextUtils.isEmpty(SdkNativeConstant.BASE_URL) || TextUtils.isEmpty(SdkNativeConstant.HS_APPID)
                || TextUtils.isEmpty(SdkNativeConstant.HS_CLIENTID) || TextUtils.isEmpty(SdkNativeConstant.HS_CLIENTKEY)) {
            listener.onFail(CODE_NO_CONFIG, "sdk config missing");
            return;
        }
        listener.onSuccess();
    }

    private static String value(Bundle meta, String key) {
        // toString turns numeric meta-data into text, so a manifest value the framework stores as
        // the Integer 1001 becomes "1001"; an absent key yields "".
        Object value = meta.get(key);
        return value == null ? "" : value.toString();
    }
}
