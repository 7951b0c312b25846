/*
 * Shows a coupon picker built from a JSON coupon list carried in the launching intent. onCreate
 * sets the layout and binds views, then initData parses the "coupon_list" extra with Gson and
 * reads "coupon_select_id" (default -1) before initView builds the list with CouponAdapter.
 * Picking a coupon stores its id in the static HuoPayActivity.couponSelectId and finishes without
 * setting a result. The close button finishes with RESULT_CANCELED.
 */
package com.zenrotor.sdkcore.coupon;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.activity.HuoPayActivity;

import java.util.List;

public class HuoCouponActivity extends DLBasePluginActivity {

    @BindView(R.id.huo_rv_coupon)
    RecyclerView rvCoupon;

    private int couponSelectId;
    CouponList couponList;
    List<CouponModel> couponModelList;
    public static final int couponRequestCode = 2001;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_coupon_activity);
        // Must follow setContentView so rvCoupon is found before initView uses it.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onPause() {
        // Placed before super.onPause so no exit transition animation plays.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    private void initData() {
        String couponListJson = getIntent().getStringExtra("coupon_list");
        couponList = new Gson().fromJson(couponListJson, CouponList.class);
        couponSelectId = getIntent().getIntExtra("coupon_select_id", -1);
        initView();
    }

    private void initView() {
        //设置代金券列表
        couponModelList = couponList.getList();
        // Built with that and a span count of 1, so rows stack like a vertical list.
        rvCoupon.setLayoutManager(new GridLayoutManager(that, 1));
        rvCoupon.setNestedScrollingEnabled(false);
        CouponAdapter.OnItemClickListener onItemClickListener = new CouponAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The chosen id goes back only through this static field, not through setResult.
                HuoPayActivity.couponSelectId = couponModelList.get(position).getId();
                finish();
            }
        };
        CouponAdapter adapter = new CouponAdapter(that, couponModelList, onItemClickListener, couponSelectId);
        rvCoupon.setAdapter(adapter);

    }

    @OnClick(R.id.huo_iv_close)
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_iv_close:
                // Cancel is the only outcome reported through setResult.
                this.setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }
}
