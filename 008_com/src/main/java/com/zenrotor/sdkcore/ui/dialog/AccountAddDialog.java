/*
 * Full-screen dialog with a text field for adding an account. Confirm hands the trimmed input to
 * the caller's listener and closes the dialog; cancel only closes it.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.sdkcore.R;

/**
 * 添加搜藏小号
 */
public class AccountAddDialog extends Dialog {
    private Context context;
    /**
     * The listener must be non-null, because confirm calls it without a check.
     */
    private OnClickConfirmListener listener;

    @BindView(R.id.huo_sdk_et_xiao_hao)
    EditText etInput;
    public AccountAddDialog(Context context, OnClickConfirmListener listener) {
        super(context, R.style.huo_sdk_custom_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_add_xiao_hao);
        // Binding follows setContentView so the ids resolve inside the inflated layout.
        ButterKnife.bind(this);

        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // Both dimensions are set to MATCH_PARENT on the window's current attributes, which are
        // then written back with setAttributes.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);

    }

    @OnClick({R.id.huo_sdk_tv_cancel, R.id.huo_sdk_tv_confirm})
    public void actionClick(View view) {
        switch (view.getId()) {
            //取消
            case R.id.huo_sdk_tv_cancel:
                dismiss();
                break;
            // 确定
            case R.id.huo_sdk_tv_confirm:
                // The trimmed text can be empty and is passed on as is; for example, input of "  "
                // reaches onConfirm as "".
                String account = etInput.getText().toString().trim();
                listener.onConfirm(account);
                dismiss();
                break;
        }
    }

    public interface OnClickConfirmListener {
        void onConfirm(String account);
    }
}
