/*
 * A WebView panel placed beside the floating menu in landscape or along the bottom in portrait.
 * setDialog and loadUrl both pick a side by comparing the floating menu's horizontal center with
 * half the screen width. loadUrl passes that side to the page as a menuLeft parameter unless an
 * explicit URL was set. Closing by cancel or dismiss also hides the floating menu.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.LwCommonUtils;

public class MenuDialog extends BaseDialog{
    /**
     * When non-empty, loaded as is instead of the menu URL and without menuLeft; must be set
     * before the first show.
     */
    private String objUrl = "";

    public MenuDialog(Context context) {
        super(context);
    }


    @Override
    public void cancel() {
        //注释说明：关闭弹窗时同时隐藏悬浮菜单
        QuYouSdkConfig.getInstance().getLwFloatMenu().hideMenu();
        super.cancel();
    }

    @Override
    public void dismiss() {
        //注释说明：关闭弹窗时同时隐藏悬浮菜单
        QuYouSdkConfig.getInstance().getLwFloatMenu().hideMenu();
        super.dismiss();
    }

    @Override
    protected void loadUrl() {
        //加载网址
        if (TextUtils.isEmpty(objUrl)) {
            String menuUrl = QuYouSdkConfig.getInstance().getMenuUrl();
            try {
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                // Example: x = 900 and view width 120 give a center of 960; on a 1080 px screen
                // 960 < 540 is false, so menuLeft=false.
                int menuCenter = QuYouSdkConfig.getInstance().getLwFloatMenu().getLayoutParams().x + QuYouSdkConfig.getInstance().getLwFloatMenu().getViewWidth() / 2;
                boolean menuLeft = (menuCenter < (screenWidth / 2.0));
                // Appended with "&", so the configured menu URL is expected to already carry a
                // query string.
                menuUrl = menuUrl + "&menuLeft=" + menuLeft;
            } catch (Exception e) {
                // Any failure reading the floating menu falls back to the left side, as setDialog
                // does.
                menuUrl = menuUrl + "&menuLeft=true";
            }
            webView.loadUrl(menuUrl);
        } else {
            webView.loadUrl(objUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // A touch outside closes the panel, and the dismiss path also hides the floating menu.
        setCanceledOnTouchOutside(true);
        webView.setVerticalScrollBarEnabled(false);//禁止垂直滚动条显示
        webView.setHorizontalScrollBarEnabled(false);//禁止水平滚动条显示
        webView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);//仅内容可滚动时显示边界效果
        loadUrl();
    }

    @Override
    protected void setDialog(Window window) {
        // 调整窗口位置
        WindowManager.LayoutParams lp = window.getAttributes();
        boolean hengPing = false;
        if (getContext().getResources().getDisplayMetrics().widthPixels > getContext().getResources().getDisplayMetrics().heightPixels) {
            hengPing = true;
        }
        boolean menuLeft = true;
        try {
            new LwCommonUtils();
            int screenWidth = LwCommonUtils.getScreen(getContext())[0];
            int menuCenter = QuYouSdkConfig.getInstance().getLwFloatMenu().getLayoutParams().x + QuYouSdkConfig.getInstance().getLwFloatMenu().getViewWidth() / 2;
            menuLeft = (menuCenter < (screenWidth / 2.0));
        } catch (Exception e) {
            menuLeft = true;
        }
        if (hengPing) {
            if (menuLeft) {
                lp.gravity = Gravity.START;
            } else {
                lp.gravity = Gravity.END;
            }
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        int[] wAndH = LwCommonUtils.getScreen(getContext());
        // Landscape: half width and full height against the menu's side; portrait: full width and
        // height / 1.2, e.g. 2340 / 1.2 = 1950, at the bottom.
        lp.width = (hengPing) ? wAndH[0] / 2 : wAndH[0];
        lp.height = (hengPing) ? wAndH[1] : (int) (wAndH[1] / 1.2);
        // On API 28 and above the window may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setAttributes(lp);
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }
}
