/*
 * Asks the user for real-name verification and shows the certificate type chosen. Choosing goes
 * through AuthTypeSelectActivity, and the choice comes back as a ChangeCertEvent on EventBus. The
 * activity is subscribed to EventBus from onCreate until onDestroy.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.CertType;
import com.zenrotor.sdkcore.event.ChangeCertEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实名认证界面，用于在用户未实名认证时，显示，请求实名认证
 */
public class RealNameAuthActivity extends DLBasePluginActivity {

    private static final String TAG = RealNameAuthActivity.class.getSimpleName();
    /**
     * This static flag is true from onCreate until onDestroy and is shared by every instance; with
     * two instances, the first one destroyed clears it.
     */
    public static boolean isShowing = false;
    @BindView(R.id.tv_cert)
    TextView tvCert;
    private CertType certType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_include_real_name_auth);
        ButterKnife.bind(this);

        isShowing = true;
        // Registering after binding means a delivered event finds tvCert set. Each register must
        // be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @OnClick({R.id.tv_cert, R.id.ib_change, R.id.huo_sdk_btn_confirm, R.id.huo_sdk_close})
    public void actionClick(View clickView) {
        int id = clickView.getId();
        if (id == R.id.tv_cert || id == R.id.ib_change) {
            Map<String, String> params = new HashMap<>();
            // Before any ChangeCertEvent arrives, certType is null and the map stays empty;
            // otherwise the current type number is sent as a string under "POS".
            if (certType != null) {
                params.put("POS", certType.type + "");
            }
            ZenroTorManager.getInstance().startPluginActivity(AuthTypeSelectActivity.class, params);
        } else if (id == R.id.huo_sdk_btn_confirm) {

        } else if (id == R.id.huo_sdk_close) {
            finish();
        }
    }

    private void initView() {

    }

    @Subscribe
    public void changeCertEvent(ChangeCertEvent certEvent) {
        // Stores the type so the next selection can pass it, then shows its cert text.
        certType = certEvent.getCertType();
        tvCert.setText(certType.cert);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
