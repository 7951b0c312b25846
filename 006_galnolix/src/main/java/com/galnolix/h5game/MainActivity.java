/*
 * Hosts the game. onCreate checks connectivity, builds the layout and X5 web view, and once a
 * network is present shows a splash whose end starts SDK007Manager initialization. After a
 * successful init the page is blanked, the web view is shown and login runs 500 ms later. A
 * successful login loads the URL it returns, and a logout result with code 1 or 3 blanks the page
 * and logs in again. Lifecycle, permission and activity-result callbacks are forwarded to
 * SDK007Manager, and the back key asks the SDK to exit. initSDK uses mH5GameWebView and
 * mLoadingText, so initView and initWebview must have run before the splash finishes.
 */
package com.galnolix.h5game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.galnolix.h5game.utils.LogUtil;
import com.galnolix.h5game.utils.MyRelativeLayout;
import com.galnolix.h5game.utils.NetWorkUtil;
import com.galnolix.h5game.utils.ResourceUtils;
import com.galnolix.lib.SDK007Manager;
import com.galnolix.lib.channel.ChannelConstants;
import com.galnolix.lib.cp.LogoutResult;
import com.galnolix.lib.cp.UserResult;
import com.galnolix.lib.listener.OnExitListener;
import com.galnolix.lib.listener.OnInitListener;
import com.galnolix.lib.listener.OnLoginListener;
import com.galnolix.lib.listener.OnLogoutListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class MainActivity extends Activity {

    private WebView mH5GameWebView;

    private TextView mLoadingText;

    /**
     * Request code for the wireless settings screen; onActivityResult matches it to re-check the
     * network.
     */
    public static int NETWORK_ACTIVITY_BACK = 9999;

    private void checkNetworkStatus ( ){
        LogUtil.d("H5GameActivity checkNetworkStatus");
        // "unavailable" is the only value treated as offline; any other network type, or null,
        // counts as connected.
        String st = NetWorkUtil.getCurrentNetworkType(this);
        if("unavailable".equals(st)){
            AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this);
            // The dialog cannot be dismissed, so the user can only open settings; returning
            // re-runs this check, repeating until a network is found.
            ab.setCancelable(false);
            ab.setPositiveButton("检查网络", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {


                    startActivityForResult(new Intent( Settings.ACTION_WIRELESS_SETTINGS), NETWORK_ACTIVITY_BACK);
                }

            })                                                       .setMessage("网络连接失败").show();
        }else{
            showSplash();
        }
    }



    /**
     * Loads a properties file from the app's assets; a missing or unreadable file yields null, and
     * the stream is closed in every case, with errors on close ignored.
     */
    static public Properties readPropertites(final Context context, final String fileName) {
        InputStream inStream = null;
        try {
            inStream = context.getResources().getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(inStream);
            return properties;
        } catch (IOException e) {
            return null;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }
    }



    private void showSplash() {

        // The user cannot cancel the splash; its afterSplash callback is what starts SDK
        // initialization.
        SDKSplashDialog dialog = new SDKSplashDialog(this, 3);
        dialog.setSplashListener(new SDKSplashDialog.SplahListener() {
            @Override
            public void afterSplash() {
                initSDK();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is set, which initView does
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LogUtil.d("H5GameActivity onCreate");

        checkNetworkStatus();

        initView();

        initX5Environment();

        initWebview();
    }


    public void clearWebView(){
        // Passing true also removes cached files on disk, not only memory.
        mH5GameWebView.clearCache(true);
        mH5GameWebView.clearHistory();
        mH5GameWebView.clearFormData();
        mH5GameWebView.clearMatches();
    }


    private void initSDK(){
        LogUtil.d("initSDK");
        SDK007Manager.getInstance().initSDK(this, new OnInitListener() {
            @Override
            public void onFail(String s) {
                LogUtil.d("H5GameActivity init fail");

            }

            @Override
            public void onSuccess() {
                LogUtil.d("H5GameActivity init success");
                LogUtil.d("游戏背景图: "+ ChannelConstants.CHANNEL_game_img);
                // The old page is cleared and replaced by about:blank before the view is shown and
                // the loading text hidden.
                clearWebView();
                mH5GameWebView.loadUrl("about:blank");
                mH5GameWebView.setVisibility(View.VISIBLE);
                mLoadingText.setVisibility(View.INVISIBLE);
                LogUtil.d("h5 login start");
                Handler handler = new Handler();
                // new Handler() binds to the calling thread's looper, so onSuccess must run on a
                // thread that has one; login then starts 500 ms later.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        login();
                    }
                }, 500);


            }
        });


        // This listener is registered right after init is requested, whether or not init later
        // succeeds.
        SDK007Manager.getInstance().setOnLogoutListener(new OnLogoutListener() {
            @Override
            public void onLogoutResult(LogoutResult logoutResult) {
                // Only result codes 1 and 3 restart login; other codes leave the current page
                // untouched.
                if (logoutResult.getCode() == 1 || logoutResult.getCode() == 3){
                    // post runs the reset on the UI thread, whichever thread delivers the logout
                    // result.
                    mH5GameWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("h5 logout");
                            LogUtil.d("游戏背景图: "+ ChannelConstants.CHANNEL_game_img);
                            clearWebView();
                            mH5GameWebView.loadUrl("about:blank");
                            LogUtil.d("h5 login start");
                            login();

                        }
                    });
                }
            }
        });
    }

    private void initView() {
        setContentView(ResourceUtils.getLayoutId(this, "h5_main_activity"));
        // The layout and ids are looked up by name at runtime through ResourceUtils, so they must
        // exist in the app's resources under these names.
        MyRelativeLayout mr = (MyRelativeLayout) findViewById(ResourceUtils.getId(this, "root_view"));
        mr.setFitsSystemWindows(true);
        mLoadingText = (TextView) findViewById(ResourceUtils.getId(this, "mir_loading_text"));
    }

    private void initWebview() {
        LogUtil.d("H5GameActivity initWebview");
        // The view with this id must be an X5 WebView or a subclass of it, or the cast fails.
        mH5GameWebView = (WebView) findViewById(ResourceUtils.getId(this, "mir_wv_h5"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        LogUtil.d("mH5GameWebView : " + mH5GameWebView);


        if (mH5GameWebView.getX5WebViewExtension() != null){
            // 扩充缓存的容量
            Bundle data = new Bundle();
            // 80 * 1024 * 1024 is 83886080 bytes; this enlargement applies only when the X5 core
            // is active.
            data.putInt("maxSize",(80 * 1024 * 1024));
            LogUtil.d("当前浏览器内核为: "+mH5GameWebView.getX5WebViewExtension());
            mH5GameWebView.getX5WebViewExtension().invokeMiscMethod("setDiskCacheSize", data);
        }




        // Keeps the screen on while the web view is visible.
        mH5GameWebView.setKeepScreenOn(true);
    }

    private void initX5Environment() {
        LogUtil.d("H5GameActivity initX5Environment");
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Both options are set before initX5Environment is called below, so they are in place for
        // it.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // A null callback means this activity is not notified when the X5 core finishes loading.
        QbSdk.initX5Environment(getApplicationContext(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is always consumed; the app ends through System.exit(0) only when the SDK
                // reports a successful exit, and a failed exit leaves it running.
                SDK007Manager.getInstance().exit(new OnExitListener() {
                    @Override
                    public void onFail(String s) {

                    }

                    @Override
                    public void onSuccess() {
                        System.exit(0);

                    }
                });

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to both the framework and SDK007Manager.
        SDK007Manager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == NETWORK_ACTIVITY_BACK){
            // Returning from the settings screen repeats the check whatever the result code; the
            // result still goes to the SDK below.
            checkNetworkStatus();

        }
        SDK007Manager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 隐藏虚拟按钮
     */
    protected void hideBottomUIMenu() {
        LogUtil.d("H5GameActivity hideBottomUIMenu");
        //隐藏虚拟按钮
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before 4.4 only the navigation bar is hidden, without immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // The new flags are OR-ed into the current visibility so flags already set stay on;
            // sticky immersive mode lets swiped-in bars hide again.
            int uiOptions =  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    ;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
        }

    }


    public void login(){
        LogUtil.d("h5 login");
        SDK007Manager.getInstance().login(new OnLoginListener() {
            @Override
            public void onFinish(final UserResult userResult) {
                // Result code 1 is success; any other code shows the SDK's message in a short
                // toast, and nothing loads.
                if(userResult.getResultCode() == 1){


                    LogUtil.d("h5 login 成功");
                    // post runs the load on the UI thread, and the login URL replaces the blank
                    // page after the cache and history are cleared.
                    mH5GameWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            clearWebView();
                            mH5GameWebView.loadUrl(userResult.getLoginUrl());
                        }
                    });

                }else {
                    Toast.makeText(mH5GameWebView.getContext(), userResult.getResultMsg(), Toast.LENGTH_SHORT).show();

                }
            }

        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback calls super first and then forwards the same event to
        // SDK007Manager.
        SDK007Manager.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK007Manager.getInstance().onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        SDK007Manager.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDK007Manager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SDK007Manager.getInstance().onDestroy();
    }
}
