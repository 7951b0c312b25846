/*
 * Tests, under Robolectric, how a web page's file input reaches the SDK's image picker and how the
 * pick's outcome returns to the page, and that recycle() hides the float button and ends the
 * process. Each picker test builds a page, lets its chrome client handle onShowFileChooser, and
 * then reads from the picked list what the page's ValueCallback received. The shadow below
 * supplies FileChooserParams.parseResult for these tests. setUp resets the server and SDK state
 * before a fresh host is initialised.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.PhotoActivity;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ExitGuard;
import standin.server.SdkServer;

/** The image picker of the web pages' file inputs, and recycle() at the game's end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerTest.ShadowFileChooserParams.class)
public class PickerTest {
    /** This host has no WebView provider, which parses a chooser's result: the platform's rule (the picked uri on OK). */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    private SdkServer server;
    private MainActivity host;
    /**
     * Each answer the page's callback gets, in arrival order; a null answer is stored as a null
     * element, so size() counts answers and get(i) may be null.
     */
    private final List<Uri[]> picked = new ArrayList<>();
    private final ValueCallback<Uri[]> callback = picked::add;

    @Before
    public void setUp() throws Exception {
        // prepare must come first: it resets the server and stored settings that initedHost then
        // relies on, and initedHost runs the main looper until the init-success toast shows.
        server = SdkTestHost.prepare();
        FloatMenuTest.freshViews();
        host = initedHost();
    }

    /** A page's file input: the web view asks its chrome client for a file. */
    private void fileInput() {
        // A new web view for each call, on the host activity, with the chooser params passed as
        // null.
        HuoWebView page = new HuoWebView(host);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onShowFileChooser(page, callback, null);
    }

    @Test
    public void pickedImageGoesBackToThePageAndThePickerClosesOnce() {
        // The permission is granted first, so the test expects the picker screen to start instead
        // of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fileInput();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), start.getComponent().getClassName());
        // setup() runs create, start and resume, after which PhotoActivity is expected to have
        // launched an ACTION_PICK for a result.
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, start).setup();
        PhotoActivity photo = controller.get();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri image = Uri.parse("content://media/external/images/media/42");
        // The result is delivered while the screen is paused and then it resumes, so the loop
        // below can see whether resuming launches a second pick.
        controller.pause();
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        controller.resume();
        // The page got exactly the picked uri, turned into an array by the parseResult shadow.
        assertArrayEquals(new Uri[]{image}, picked.get(0));
        assertTrue(photo.isFinishing());
        // the picker is not opened again when the finished screen resumes
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(photo).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(next.intent.getAction()));
        }
    }

    @Test
    public void cancelledPickAndMissingPermissionAnswerThePageWithNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fileInput();
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // A cancelled pick without data: parseResult yields null, so the page's first answer is
        // null.
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(1, picked.size());
        assertNull(picked.get(0));

        // With the permission denied, the page is answered with null at once and no picker screen
        // is built; the next started activity is Robolectric's permission request, and a toast
        // with the expected text is shown.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fileInput();
        assertEquals(2, picked.size());
        assertNull(picked.get(1));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("图库"));
    }

    @Test
    public void pageOnTheAppContextWithoutPermissionAnswersNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built on the application rather than an activity; with the permission denied the page
        // still gets exactly one null answer and the same toast.
        HuoWebView page = new HuoWebView(RuntimeEnvironment.getApplication());
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, null);
        assertEquals(1, picked.size());
        assertNull(picked.get(0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("图库"));
    }

    @Test
    public void recycleTakesTheButtonAwayAndEndsTheProcess() throws Exception {
        // Replaces the host with a logged-in one, so the float button is showing before recycle is
        // called.
        host = FloatMenuTest.loggedIn(server, "player01");
        assertTrue(ZenroTorManager.getInstance().getAttachViewController().isFloatShow());
        final Throwable[] ended = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The process end is expected to arrive as a throwable on the default handler and is
        // captured here; the previous handler comes back in finally, so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> ended[0] = e);
        ExitGuard.on();
        try {
            SdkCoreApi.recycle();
            assertFalse(ZenroTorManager.getInstance().getAttachViewController().isFloatShow());
            // Polls at most 40 times 100 ms, about four seconds, and stops early once a throwable
            // is captured.
            for (int i = 0; i < 40 && ended[0] == null; i++) Thread.sleep(100);
        } finally {
            ExitGuard.off();
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Status 0 is the normal exit status; if nothing was captured in time, ended[0] is null
        // and reading status fails the test.
        assertEquals(0, ((ExitGuard.Exited) ended[0]).status);
    }
}
