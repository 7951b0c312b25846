package com.zenrotor.sdkcore;

import android.view.View;
import android.widget.TextView;

import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

/**
 * The start of part 008: the test host MainActivity under Robolectric against the SDK server
 * stand-in: init, the privacy consent page, agree, startup; prints what the host heard and what
 * the server received, and writes PNGs of the privacy page and the host screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        SdkServer server = SdkTestHost.prepare();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();

        SdkTestHost.await(() -> server.requests.size() >= 1);
        PrivacyPolicyActivity privacy = SdkTestHost.startNext(PrivacyPolicyActivity.class);
        standin.Screens.write(privacy.getWindow().getDecorView(), "privacy");
        TextView title = privacy.findViewById(R.id.huo_sdk_privacy_tv_title);
        System.out.println("privacy page: " + title.getText());
        privacy.findViewById(R.id.huo_sdk_privacy_tv_confirm).performClick();

        SdkTestHost.await(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("host <- " + ShadowToast.getTextOfLatestToast());
        for (String request : server.requests) {
            System.out.println("server <- " + request.substring(0, Math.min(160, request.length())));
        }
        standin.Screens.write(host.getWindow().getDecorView(), "test_host");
    }
}
