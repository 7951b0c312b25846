/*
 * Shows a modal dialog with a title, a web page loaded from a given URL and a confirm button that
 * dismisses it. The constructor only stores the title and URL; onCreate inflates the layout, finds
 * the views, applies backgrounds, narrows the container in landscape, sizes the web view from the
 * main activity's decor view and keeps link clicks inside the same web view.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;

public class WebViewDialog extends Dialog {

    private Context context;
    LinearLayout llContainer;
    TextView tvTitle;
    WebView webView;
    TextView tvConfirm;
    String title ;
    String url ;

    private final static String TAG = "WebViewDialog";

    /**
     * Title and URL are read only in onCreate, so they must be supplied here before the dialog is
     * first shown.
     */
    public WebViewDialog(Context context,String title,String url) {
        super(context, R.style.huo_sdk_custom_dialog);
        this.context = context;

        this.title = title;
        this.url = url;
    }
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_web_view);
        
        llContainer = (LinearLayout) findViewById(R.id.huo_sdk_web_ll_container);
        tvTitle = (TextView) findViewById(R.id.huo_sdk_web_tv_title);
        webView = (WebView) findViewById(R.id.huo_sdk_web_view);
        tvConfirm = (TextView) findViewById(R.id.huo_sdk_web_tv_confirm);
      

        llContainer.setBackgroundResource(R.drawable.huo_sdk_web_view_bg);
        tvConfirm.setBackgroundResource(R.drawable.huo_sdk_confirm_btn_bg2);

        Window window = getWindow();
        // In landscape the container is fixed at 400 dp instead of its layout width.
        if (ZenroTorManager.getInstance().isLandScape()){
            llContainer.getLayoutParams().width = SizeUtils.dp2px(400);
        }
        tvTitle.setText(title);
        webView.loadUrl(url);


        int width = DisplayUtil.getScreenWidth();
        int height = DisplayUtil.getScreenHeight();

        // Takes half of the longer side, so 1080x2340 and 2340x1080 both give a web view 1170 px
        // tall; a decor view not yet laid out reports 0, giving height 0.
        webView.getLayoutParams().height = height > width ? height / 2 : width / 2;
        // Pins text zoom at 100 percent.
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    
    private int getPx(float p){
        return  SizeUtils.dp2px(p);
    }
}
