/*
 * Builds a small draggable panel and shows it as an extra window through the activity's
 * WindowManager. The constructor builds the view tree first, then the window parameters. The call*
 * methods post codes to a Handler on the main looper, so show, hide and position updates run on
 * the UI thread whichever thread asks. Dragging rewrites wmParams.x/y, and the Handler then
 * applies them with updateViewLayout. wManager, wmParams and videoLay are shared by every step,
 * and showFloat must have attached the panel before a position update or hideFloat can succeed.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LwVideoFloatMenu {
    private Handler mHandler;

    private LinearLayout videoLay;

    private WindowManager wManager;
    private WindowManager.LayoutParams wmParams;

    private Activity mActivity;
    private int oldX = 0, oldY = 0;
    private boolean isDestroy = false;
    private int updataViewTime = 0;
    private int mScreenWidth;
    private int defOffsetY = 70;
    private boolean ismove = false;
    private String mVideoUrl = "";

    public LwVideoFloatMenu(Activity activity, String url) {
        mActivity = activity;
        mVideoUrl = url;
        mHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes: 1 applies the current position, 2 attaches the panel, and any
                // other code detaches it, so the 3 sent by callHideFloat lands in the else branch.
                if (msg.what == 1) {
                    updateViewLayout();
                } else if (msg.what == 2) {
                    showFloat();
                } else {
                    hideFloat();
                }
            }
        };

        // The view must exist before the window can be added. touchListener is already assigned
        // here because field initializers run before the constructor body.
        creatView();
        initFloatWindow();
    }

    private void callUpdateViewLayout() {
        mHandler.sendEmptyMessage(1);
    }

    public void callShowFloat() {
        mHandler.sendEmptyMessage(2);
    }

    public void callHideFloat() {
        mHandler.sendEmptyMessage(3);
    }

    private void creatView() {
        ViewGroup.LayoutParams linLayoutParmEE = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The inner content area is a fixed 220 x 124 dp, converted to pixels for this device.
        ViewGroup.LayoutParams lParamWebView = new LinearLayout.LayoutParams(
                LwCommonUtils.dip2px(mActivity, 220),
                LwCommonUtils.dip2px(mActivity, 124));

        videoLay = new LinearLayout(mActivity);
        videoLay.setBackgroundColor(Color.rgb(255, 255, 255));
        LinearLayout ll = new LinearLayout(mActivity);
        // 1 is LinearLayout.VERTICAL, which stacks children top to bottom.
        videoLay.setOrientation(1);
        videoLay.setLayoutParams(linLayoutParmEE);
        videoLay.setOnTouchListener(touchListener);

        ll.setLayoutParams(lParamWebView);

        TextView tvTemp = new TextView(mActivity);
        tvTemp.setText("ssssssss");
        ll.addView(tvTemp);

        videoLay.addView(ll);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    eventDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    enentMove(event);
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is what makes the view receive the
            // following ACTION_MOVE events.
            return true;
        }
    };

    private void enentMove(MotionEvent event) {
        updataViewTime++;
        // 每移动三次才刷新一次浮窗位置
        if (updataViewTime > 2) {
            // Centres the panel on the finger: with rawX 500 and a panel 200 px wide, x becomes
            // 400, measured from the left edge because gravity is START|TOP.
            wmParams.x = (int) event.getRawX() - videoLay.getWidth() / 2;
            wmParams.y = (int) event.getRawY() - videoLay.getHeight() / 2;
            callUpdateViewLayout();
            updataViewTime = 0;
        }
        ismove = true;
    }

    private void eventDown(MotionEvent event) {
        oldX = (int) event.getRawX();
        oldY = (int) event.getRawY();
        ismove = true;
    }

    private void initFloatWindow() {
        wManager = mActivity.getWindowManager();
        mScreenWidth = wManager.getDefaultDisplay().getWidth();
        // FLAG_NOT_FOCUSABLE keeps key input going to the activity window while the panel is
        // shown, and RGBA_8888 gives the window an alpha channel.
        wmParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);

        // START|TOP makes x and y offsets from the top-left corner, so the panel starts 12 dp from
        // the left and defOffsetY (70) dp from the top.
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.x = LwCommonUtils.dip2px(mActivity, 12);
        wmParams.y = LwCommonUtils.dip2px(mActivity, defOffsetY);

    }

    private void updateViewLayout() {
        try {
            // Fails, and is only logged, when the panel is not currently attached.
            wManager.updateViewLayout(videoLay, wmParams);
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    public void destroyFloat() {
        try {
            if (!isDestroy) {
                if (wManager != null) {
                    // Detaches the panel and then drops the WindowManager, so a second
                    // destroyFloat call finds it null and does nothing.
                    hideFloat();
                    wManager = null;
                }
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    public void hideFloat() {
        try {
            this.wManager.removeView(this.videoLay);
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
    }

    public void showFloat(){
        try {
            // Adding a view that is already attached throws. The exception is caught and only
            // printed, so repeated show calls still leave a single panel.
            wManager.addView(videoLay, wmParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class AndroidJavascript {
        @JavascriptInterface
        public void close() {

        }
        @JavascriptInterface
        public void toast(String message) {
            // Callable from page script once this object is registered with a WebView. It shows
            // the message through the shared toast helper.
            LwToastUtils.init().show(message);
        }
    }

}
