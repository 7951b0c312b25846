/*
 * Wires HuoCouponActivity's views. It looks up the required RecyclerView into rvCoupon and
 * attaches a click listener on the close view that forwards to actionClick. The one-argument
 * constructor searches from the window's decor view. unbind releases these references once.
 */
package com.zenrotor.sdkcore.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoCouponActivity_ViewBinding implements Unbinder {

    private HuoCouponActivity target;

    /**
     * Keeps the close view so unbind can detach its listener.
     */
    private View view2131165223;

    @UiThread
    public HuoCouponActivity_ViewBinding(HuoCouponActivity huoCouponActivity) {
        this(huoCouponActivity, huoCouponActivity.getWindow().getDecorView());
    }

    @UiThread
    public HuoCouponActivity_ViewBinding(final HuoCouponActivity huoCouponActivity, View view) {
        this.target = huoCouponActivity;
        // Throws with the quoted description if the id is absent or the view is not a
        // RecyclerView.
        huoCouponActivity.rvCoupon = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.huo_rv_coupon, "field 'rvCoupon'", RecyclerView.class);
        View actionClick = Utils.findRequiredView(view, R.id.huo_iv_close, "method 'actionClick'");
        this.view2131165223 = actionClick;
        // The debouncing listener suppresses rapid repeated clicks, so actionClick cannot finish
        // the activity twice from a double tap.
        actionClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                huoCouponActivity.actionClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoCouponActivity huoCouponActivity = this.target;
        if (huoCouponActivity != null) {
            // Clearing target first means a second unbind call reaches the IllegalStateException
            // below.
            this.target = null;
            huoCouponActivity.rvCoupon = null;
            this.view2131165223.setOnClickListener(null);
            this.view2131165223 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
