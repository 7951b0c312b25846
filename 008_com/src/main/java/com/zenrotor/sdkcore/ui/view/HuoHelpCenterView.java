/*
 * Help-center panel that inflates its own layout into itself, binds its child views with Butter
 * Knife, and wires three taps. The back icon pops the top view from the shared ViewStackManager.
 * The user-agreement and privacy icons each request an AgreementBean through NetworkApi. On
 * success, the bean's title and content go into a string map under "title" and "htmlText", and
 * ZenroTorManager starts WebViewActivity with that map. The two requests share one callback shape
 * and differ only in the endpoint they call.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.pojo.AgreementBean;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class HuoHelpCenterView extends FrameLayout {
    @BindView(R.id.help_center_layout)
    ConstraintLayout helpCenterLayout;

    @BindView(R.id.help_user_agreement_icon)
    ImageView userAgreementIcon;

    @BindView(R.id.help_privacy_policy_icon)
    ImageView privacyPolicyIcon;

    @BindView(R.id.help_back)
    ImageView helpBack;
    private ViewStackManager viewStackManager;

    public HuoHelpCenterView(@NonNull Context context) {
        // Each shorter constructor chains to the three-argument one, so initView runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public HuoHelpCenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoHelpCenterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Passing this as root attaches the inflated views to this FrameLayout; this must happen
        // before ButterKnife.bind, which otherwise cannot find the required ids and throws.
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_help_center, this);
        ButterKnife.bind(this);
        // Cached here because the back listener below calls it on every tap.
        viewStackManager = ViewStackManager.getInstance();
        helpBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStackManager.removeTopView();
            }
        });
        userAgreementIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new network request, so repeated taps can open the page more
                // than once.
                getUserAgreement();
            }
        });
        privacyPolicyIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserPrivacy();
            }
        });

    }

    private void getUserAgreement() {
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean data, String msg) {
                // Runs after the request succeeds; the title and HTML body are copied into the map
                // handed to startPluginActivity.
                String post_title = data.getPost_title();
                String post_content = data.getPost_content();
                Map<String, String> bundle = new HashMap<>();
                bundle.put("title", post_title);
                bundle.put("htmlText", post_content);
                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, bundle);
            }

            @Override
            protected void onError(int code, String msg) {

            }
        });


    }

    /**
     * Same flow as getUserAgreement but against the privacy endpoint; unlike that method it is
     * public, so other code can open the privacy page directly.
     */
    public void getUserPrivacy() {
        NetworkApi.getInstance().getUserPrivacy().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean data, String msg) {
                String post_title = data.getPost_title();
                String post_content = data.getPost_content();

                Map<String, String> bundle = new HashMap<>();
                bundle.put("title", post_title);
                bundle.put("htmlText", post_content);
                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, bundle);
            }

            @Override
            protected void onError(int code, String msg) {

            }
        });


    }

    /**
     * Casts whatever activity ViewStackManager currently holds; if it is not a UserActivity, the
     * cast throws ClassCastException.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
