/*
 * Initializes the login SDK for the process and exposes its client id and region. initialize only
 * logs a missing internet permission, but throws if TapTapActivity is not in the manifest. The
 * first successful call sets up preferences, stores the client id and region, and, when a saved
 * access token exists, posts a token refresh and fetches a missing profile. Every call reapplies
 * the display settings and registers the login ISC service.
 */
package com.taptap.sdk;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taptap.sdk.net.Api;
import com.taptap.sdk.ui.TapTapActivity;
import com.tds.common.isc.IscServiceManager;
import com.tds.common.utils.GUIDHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class TapSdk {
    /**
     * volatile so ThreadUtils.isSdkInitialized on another thread sees the flag; it is set at the
     * start of first-run setup, before preferences and settings are stored.
     */
    public static volatile boolean initialized = false;
    /**
     * Request code for login results; CallbackManagerImpl registers its login handler under the
     * matching key "10".
     */
    public static final int REQUEST_CODE = 10;

    public static synchronized void initialize(Context context, String clientId) {
        // A null config becomes the defaults: rounded corners, portrait, region CN.
        initialize(context, clientId, withDefaults(null));
    }

    public static synchronized void initialize(Context context, String clientId, LoginSdkConfig config) {
        final LoginSdkConfig computeConfig = withDefaults(config);

        Checks.notNull(context, "application context");
        Checks.notNull(context, "context");
        // A denied INTERNET permission is only logged; initialization carries on.
        if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission(
                Manifest.permission.INTERNET)) {
            TapLog.logError(
                    "No internet permissions granted for the app, " +
                            "please add <uses-permission android:name=\"android.permission.INTERNET\" /> to your AndroidManifest.xml.");
        }

        Checks.notNull(context, "context");
        PackageManager pm = context.getPackageManager();
        ActivityInfo ai = null;
        if (pm != null) {
            // Looks up TapTapActivity in the manifest; NameNotFoundException is swallowed and a
            // null PackageManager skips the lookup, so both cases leave ai null and reach the
            // clear error below.
            ComponentName cn = new ComponentName(context, TapTapActivity.class);
            try {
                ai = pm.getActivityInfo(cn, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException ignore) {

            }
        }
        if (ai == null) {
            throw new IllegalStateException(
                    "TapTapActivity is not declared in the AndroidManifest.xml, " +
                            "please add " +
                            TapTapActivity.class.getName() +
                            " to your AndroidManifest.xml file. ");
        }

        // First-run setup only; later calls skip it, so their client id and region are not stored,
        // but they still reach applyConfig and the service registration.
        if (!initialized) {
            initialized = true;


            SharedPrefsHolder.create(context);
            SdkSettings.setClientId(clientId);
            SdkSettings.setRegionType(computeConfig.regionType);
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            Profile profile = Profile.getCurrentProfile();
            if (accessToken != null) {
                String token = accessToken.access_token;
                // A refresh is posted only when both the saved token and the client id are
                // non-empty; the form carries the client id, grant type refresh_token, the token
                // and the hint access_token.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(clientId)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("client_id", clientId);
                    params.put("grant_type", "refresh_token");
                    params.put("token", token);
                    params.put("token_type_hint", "access_token");
                    String deviceInfo = "";
                    try {

                        // device_id joins maker and model with a space, so maker X and model Y
                        // give "X Y"; if building the JSON throws, the error is logged and the
                        // info field is left out.
                        JSONObject infoObject = new JSONObject();
                        infoObject.put("device_id", Build.MANUFACTURER + " " + Build.MODEL);
                        infoObject.put("uuid", GUIDHelper.INSTANCE.getUID());
                        deviceInfo = infoObject.toString();
                    } catch (Exception e) {
                        Log.e("TokenValidChecker", "TokenValidChecker check method:  " + e);
                    }
                    if (!TextUtils.isEmpty(deviceInfo)) {
                        params.put("info", deviceInfo);
                    }
                    // Posts the form to the region's token URL; TokenRefreshCallback receives the
                    // reply.
                    Api.post(getRegionType().tokenUrl(), params, new TokenRefreshCallback());
                }
                // With a token present but no cached profile, the profile is fetched with no
                // callback passed.
                if (profile == null) {
                    Profile.fetchProfileForCurrentAccessToken(null);
                }
            }
        }
        // Runs on every call, so a later call with a new config changes the corner and orientation
        // settings even after setup.
        applyConfig(computeConfig);
        IscServiceManager.register(IscTapLoginService.class);
    }

    public static void applyConfig(LoginSdkConfig config) {
        SdkSettings.roundCorner = config.roundCorner;
        SdkSettings.portrait = config.isPortrait;
    }

    /**
     * Only null is replaced; a config that is passed in is returned as it is.
     */
    private synchronized static LoginSdkConfig withDefaults(LoginSdkConfig config) {
        if (config == null) {
            LoginSdkConfig defaultConfig = new LoginSdkConfig();
            defaultConfig.roundCorner = true;
            defaultConfig.isPortrait = true;
            defaultConfig.regionType = RegionType.CN;
            return defaultConfig;
        }
        return config;
    }

    private static String getSdkVersion() {
        return BuildConfig.SDK_VERSION_NAME;
    }

    public static synchronized String getClientId() {
        return SdkSettings.getClientId();
    }

    public static synchronized RegionType getRegionType() {
        return SdkSettings.getRegionType();
    }
}
