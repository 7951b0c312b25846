/*
 * Lets the user pick one of the accounts under the current login. onCreate binds the views and
 * then requests the account list from ZenroTorManager. On success the list fills the RecyclerView
 * and the title greets the first entry's nickname; on failure the screen moves to UserActivity.
 * Tapping an entry switches to that account and then either opens a web page or completes login.
 * The add and help views open dialogs, and a successful add refetches the list. infoList is the
 * state shared by the list callback, the adapter's click handler and the title.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.sdkcore.util.ToastUtils;
import com.game.sdk.db.LoginControl;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.dl.dl.internal.DLIntent;
import com.zenrotor.dl.dl.internal.DLPluginManager;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.adapter.SelectAccountAdapter;
import com.zenrotor.sdkcore.domain.pojo.SelectAccountInfo;
import com.zenrotor.sdkcore.domain.pojo.SelectAccountInfoList;
import com.zenrotor.sdkcore.domain.pojo.SwitchAccountInfo;
import com.zenrotor.sdkcore.ui.dialog.AccountAboutDialog;
import com.zenrotor.sdkcore.ui.dialog.AccountAddDialog;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.view.ViewStackManager;

import java.util.List;

/**
 * Desc :选择账号界面
 */
public class HuoSelectAccountActivity extends DLBasePluginActivity {

    private static final String TAG = HuoSelectAccountActivity.class.getSimpleName();

    /** 调用选择账号弹框的方式 */
    public static final String TYPE_NO_SHOW = "1";
    public static final String TYPE_SHOW_WAP = "2";
    public static final String TYPE_SHOW_VIEW = "3";

    @BindView(R.id.huo_sdk_ll_container)
    LinearLayout llContainer;
    @BindView(R.id.huo_sdk_tv_username)
    TextView tvUsername;
    @BindView(R.id.huo_sdk_tv_switch_account)
    TextView tvSwitchAccount;
    @BindView(R.id.huo_sdk_rv_select_account)
    RecyclerView rvSelectAccount;
    @BindView(R.id.huo_sdk_ll_add_account)
    LinearLayout llAddAccount;
    @BindView(R.id.huo_sdk_iv_question)
    ImageView ivQuestion;

    /**
     * Null until the first successful fetch, then replaced whole on each refetch; click positions
     * index into the latest list.
     */
    private List<SelectAccountInfo> infoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("logcat", "onCreate: line 72");
        setContentView(R.layout.huo_sdk_select_account);

        // initView must come before initData and the width step, because both later touch the
        // bound fields.
        initView();
        initData();

        int widthPixels = DisplayUtil.getScreenWidth();
        int heightPixels = DisplayUtil.getScreenHeight();

        // Taking the shorter screen side gives the container the same width in portrait and
        // landscape.
        int width = Math.min(widthPixels, heightPixels);
        // Worked example: on a 1080x1920 screen width is 1080 and space is 1080*36/360=108, so the
        // container becomes 1080-216=864 px. Multiplying before dividing keeps integer rounding to
        // the final step.
        int space = width * 36 / 360;

        llContainer.getLayoutParams().width = width - space * 2;
    }

    private void initView() {
        ButterKnife.bind(this);
    }

    private void initData() {
        Log.d("logcat", "onCreate: line 90");
        getAccountList();
    }

    @OnClick({R.id.huo_sdk_ll_add_account, R.id.huo_sdk_iv_question, R.id.huo_sdk_tv_switch_account})
    public void actionClick(View v) {
        switch (v.getId()) {
            case R.id.huo_sdk_iv_question:

                showAboutView();
                break;

            case R.id.huo_sdk_ll_add_account:

                showAddView();
                break;

            case R.id.huo_sdk_tv_switch_account:

                switchAccount();
                break;

            default:
                break;
        }
    }

    /**
     * 显示关于帮助界面
     */
    private void showAboutView() {
        AccountAboutDialog dialog = new AccountAboutDialog(that);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示添加账号界面
     */
    private void showAddView() {
        // The typed name comes back through this listener, and addAccount still rejects an empty
        // one.
        AccountAddDialog.OnClickConfirmListener listener = new AccountAddDialog.OnClickConfirmListener() {
            @Override
            public void onConfirm(String accountName) {
                addAccount(accountName);
            }
        };

        AccountAddDialog dialog = new AccountAddDialog(that, listener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 进入切换账号页面
     */
    private void switchAccount() {
        // Type 1 is passed to UserActivity, and this screen finishes so the chooser is not left
        // behind it.
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", UserActivity.class);
        intent.putExtra("type", 1);
        DLPluginManager.getInstance(that).startPluginActivity(that, intent);
        finish();
    }

    public UserActivity getUserActivity() {
        // The cast assumes ViewStackManager's current activity is a UserActivity; any other type
        // throws ClassCastException.
        return (UserActivity)ViewStackManager.getInstance().getActivity();
    }

    /**
     * 获取账号列表
     */
    private void getAccountList() {
        ZenroTorManager.getInstance().getAccountList(new BaseServerCallback<SelectAccountInfoList>() {
            @Override
            public void onSuccess(SelectAccountInfoList data, String msg) {
                // The list may be null or empty; setAccountList and setTitleName both check for
                // that before using it.
                infoList = data.getList();

                setAccountList();
                setTitleName();
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                // A failed fetch falls back to the full account-switch screen instead of leaving
                // an empty chooser.
                super.onError(errorCode, errorMsg);

                // 获取列表失败，跳转到切换账号
                switchAccount();
            }
        });
    }

    /**
     * 设置账号列表
     */
    private void setAccountList() {
        // A null or empty list returns early, so the RecyclerView gets no adapter.
        if (infoList == null || infoList.size() == 0) {
            return;
        }

        SelectAccountAdapter.ISelectAccountListener selectAccountListener = new SelectAccountAdapter.ISelectAccountListener() {
            @Override
            public void click(int position) {
                SelectAccountInfo info = infoList.get(position);
                switchAccountLogin(info.getMg_mem_id());
            }
        };

        SelectAccountAdapter accountAdapter = new SelectAccountAdapter(that, infoList, selectAccountListener);
        // The grid has a span count of 1, so entries appear as a single vertical column.
        rvSelectAccount.setLayoutManager(new GridLayoutManager(that, 1));
        rvSelectAccount.setAdapter(accountAdapter);
    }

    /**
     * 添加账号
     * @param accountName   账号名称
     */
    private void addAccount(String accountName) {
        // Null or empty names are rejected here with a toast, and no request is sent.
        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.showShort("名称不能为空");
            return;
        }

        // 请求添加账号
        ZenroTorManager.getInstance().addAccount(accountName, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The whole list is fetched again, which rebuilds the adapter and title instead of
                // inserting the new entry.
                getAccountList();
            }
        });
    }

    /**
     * 切换账号登陆
     * @param id    账号id
     */
    private void switchAccountLogin(final String id) {
        ZenroTorManager.getInstance().switchAccount(id, new BaseServerCallback<SwitchAccountInfo>() {
            @Override
            public void onSuccess(SwitchAccountInfo data, String msg) {
                // The chosen id and the stored user token are recorded before the code decides how
                // to continue.
                ZenroTorManager.getInstance().selectAccountLoginSuccess(id, LoginControl.getUserToken());

                // 是否直接调用WAP界面
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    HuoSelectAccountActivity.this.finish();

                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getUrl());
                    bundle.putBoolean("forbid_back_close", true);
                    ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
                } else if (data != null && data.getAuth_info() != null){

                    // 关闭选择账号界面，并登录成功
                    HuoSelectAccountActivity.this.finish();
                    ZenroTorManager.getInstance().loginSuccess(data.getAuth_info());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 设置界面标题称呼
     */
    private void setTitleName() {
        if (infoList == null || infoList.size() < 1) {
            return;
        }

        // Only the first entry's nickname is used; with an empty list, the early return leaves the
        // layout's own title text.
        tvUsername.setText(infoList.get(0).getNickname() + "，欢迎归来");
    }
}
