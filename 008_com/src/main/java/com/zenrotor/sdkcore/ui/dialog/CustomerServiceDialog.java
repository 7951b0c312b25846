/*
 * Full-screen dialog that shows a support QQ number and phone number from a CustomerServiceInfo.
 * It has views that copy either value to the system clipboard and a close view whose label can be
 * replaced. onCreate sets the layout, binds views, widens the window and then fills the texts. The
 * qq and phone fields filled there are what the copy views later copy.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.sdkcore.util.ToastUtils;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.CustomerServiceInfo;

public class CustomerServiceDialog extends Dialog {
    private Context context;
    /**
     * Can be null; in that case init returns early and qq and phone stay null.
     */
    private CustomerServiceInfo info;

    @BindView(R.id.huo_sdk_ll_customer_qq)
    LinearLayout llQQ;
    @BindView(R.id.huo_sdk_ll_customer_phone)
    LinearLayout llPhone;
    @BindView(R.id.huo_sdk_tv_qq)
    TextView tvQQ;
    @BindView(R.id.huo_sdk_tv_phone)
    TextView tvPhone;
    private String qq;
    private String phone;
    /**
     * Optional label for the close view, set only by the three-argument constructor.
     */
    private String closeText;

    @BindView(R.id.huo_sdk_tv_copy_qq)
    TextView tvCopyQQ;
    @BindView(R.id.huo_sdk_tv_copy_phone)
    TextView tvCopyPhone;
    @BindView(R.id.huo_sdk_tv_close)
    TextView tvClose;

    public CustomerServiceDialog(Context context, CustomerServiceInfo info) {
        super(context, R.style.huo_sdk_custom_dialog);
        this.context = context;
        this.info = info;
    }

    public CustomerServiceDialog(Context context, CustomerServiceInfo info, String closeText) {
        super(context, R.style.huo_sdk_custom_dialog);
        this.context = context;
        this.info = info;
        this.closeText = closeText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_dialog_customer_service);
        ButterKnife.bind(this);

        // Stretches the dialog window to full width and height before filling the texts.
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        init();
    }

    private void init() {
        if (info == null ) return;
        // Only the first QQ entry is shown, and a null or empty list gives "". For example, a list
        // of "123" and "456" shows 123.
        qq = (info.getQq() == null || info.getQq().size() <= 0)?"":info.getQq().get(0);
        phone = info.getTel();
        // Empty values leave the layout's default text in place.
        if (!TextUtils.isEmpty(qq)) {
            tvQQ.setText(qq);
        }

        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }

        if(!TextUtils.isEmpty(closeText)){
            tvClose.setText(closeText);
        }


    }

    /**
     * Dispatches by view id. Close dismisses the dialog; the copy views copy the current phone or
     * qq value.
     */
    @OnClick({R.id.huo_sdk_tv_close, R.id.huo_sdk_tv_copy_qq, R.id.huo_sdk_tv_copy_phone})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_sdk_tv_close:
                dismiss();
                break;
            case R.id.huo_sdk_tv_copy_phone:// 复制电话
                copyData(phone);
                break;
            case R.id.huo_sdk_tv_copy_qq:// 复制QQ号
                copyData(qq);
                break;
        }
    }

    /**
     * Replaces the primary clip with content as unlabeled plain text, then shows a short success
     * toast.
     */
    private void copyData(String content) {
        // 获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.showShort(context.getString(R.string.huo_sdk_toast_copy_success));
    }

}
