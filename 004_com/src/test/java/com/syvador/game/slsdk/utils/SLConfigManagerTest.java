/*
 * Checks that SLConfigManager turns manifest meta-data into the SLSDKConfig singleton. The first
 * test reads the config the test application built when it started. The second test removes the
 * meta-data, installs a fresh SLSDKConfig and reads the manifest again. It then expects sdkInit to
 * fail with the message about the missing channel id. Replacing the singleton means the second
 * read's empty result is what sdkInit sees.
 */
package com.syvador.game.slsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.qk.jw.Game004;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start: the manifest's meta-data becomes the SDK config. */
@RunWith(RobolectricTestRunner.class)
public class SLConfigManagerTest {

    @Test
    public void gameApplicationReadsTheManifestSettings() {
        // Nothing is set up in this test: the values come from the test manifest as it was read at
        // application start.
        SLSDKConfig config = SLSDKConfig.getInstance();
        assertEquals("1001", config.getChannelId());
        assertEquals("demo_app_key_004", config.getAppKey());
        assertEquals("android_quick", config.getChannel());
        assertTrue(config.isDebug() && config.isIs_syvador() && config.isPayAll());
        assertTrue(!config.isShowPolicy() && !config.isBaidu() && !config.isGDT());
    }

    @Test
    public void withoutMetaDataTheAppStartsAndInitSaysWhatIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null meta-data is the case under test, and initManifestData has to return normally for
        // sdkInit to be reached.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        SLSDKConfig.setInstance(new SLSDKConfig());
        SLConfigManager.initManifestData(app);

        final JSONObject[] answer = new JSONObject[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SLGameSDK.instance.sdkInit(activity, Game004.keep(answer));
        // Runs the queued main-thread work so that sdkInit's callback has filled answer before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("渠道id不能为空", answer[0].getString("message"));
    }
}
