/*
 * Contact-service panel that inflates its layout into itself, binds its views with Butter Knife,
 * and fills two text views with the QQ and WeChat numbers from SdkConstant. Its back icon pops the
 * top view from the shared ViewStackManager.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.ui.activity.UserActivity;

public class HuoSomeProblemView extends FrameLayout {
    @BindView(R.id.some_problem_layout)
    ConstraintLayout someProblemLayout;

    @BindView(R.id.problem_back)
    ImageView problemBack;

    @BindView(R.id.problem_qq_number)
    TextView problemQQNumber;

    @BindView(R.id.problem_wechat_number)
    TextView problemWechatNumber;
    private ViewStackManager viewStackManager;

    public HuoSomeProblemView(@NonNull Context context) {
        // Every constructor chains to the three-argument one, so initView runs exactly once.
        this(context, null);
    }

    public HuoSomeProblemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoSomeProblemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflation must come before bind; the bound TextViews used below exist only after both
        // steps.
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_contact_service, this);
        ButterKnife.bind(this);

        viewStackManager = ViewStackManager.getInstance();
        problemBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStackManager.removeTopView();
            }
        });
        // The numbers are fixed constants, set once when the view is built and not refreshed
        // afterwards.
        problemQQNumber.setText(SdkConstant.QQ_NUMBER);
        problemWechatNumber.setText(SdkConstant.WECHAT_NUMBER);
    }

    /**
     * Throws ClassCastException if the stacked activity is not a UserActivity.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
