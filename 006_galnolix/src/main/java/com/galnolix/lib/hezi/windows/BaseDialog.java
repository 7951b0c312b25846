/*
 * Base for full-screen dialogs that can't be cancelled: the constructor removes the title, makes
 * the window transparent, centred and match-parent sized, then inflates the subclass layout and
 * passes the root view to initView.
 */
package com.galnolix.lib.hezi.windows;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {
    public Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        // The no-title feature has to be requested before setContentView below, because Android
        // requires window features to be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        //动画效果
        getWindow().setWindowAnimations(-1);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置dialog的宽高为屏宽
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = -1;
        lp.height = -1;
        getWindow().setAttributes(lp);

        // getLayout and initView run inside this super constructor, before the subclass's own
        // field initializers, so they must not depend on those fields.
        View contentView = View.inflate(context, getLayout(), null);
        setContentView(contentView);
        initView(contentView);
    }

    public abstract void initView(View view);

    public abstract int getLayout();// 布局文件的引入

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
