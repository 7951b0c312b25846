/*
 * Connects the views of the HuoPayNewActivity layout to fields of that activity and routes clicks
 * on seven of them to its actionClick method, following the ButterKnife binding pattern.
 * Construction looks up each view by id under a source view, and the ButterKnife Utils lookups
 * fail when a required view is absent. Views that get click listeners are also kept in this
 * object's own fields. unbind must be called once, after which the activity's view fields are null
 * and those listeners are removed. Until then the binding holds its target activity.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoPayNewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, where it also serves as the guard against a second unbind.
     */
    private HuoPayNewActivity target;

    /**
     * Views that carry click listeners, kept so unbind can detach them; three of them have no
     * matching activity field.
     */
    private View huoBtnPayView;
    private View llPayWayView;
    private View huoIvSelectView;
    private View tvAgreementView;
    private View huoIvCloseView;
    private View btnPayView;
    private View ivReturnView;

    @UiThread
    public HuoPayNewActivity_ViewBinding(HuoPayNewActivity target) {
        // Searches the whole window content from the decor view, so the activity's content must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HuoPayNewActivity_ViewBinding(final HuoPayNewActivity target, View source) {
        this.target = target;

        // Reused for each click-bound view: found once, cast for the field, kept for unbind, then
        // given a listener.
        View view;
        target.llPayRoot = Utils.findRequiredViewAsType(source, R.id.huo_ll_pay_root, "field 'llPayRoot'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_price, "field 'tvPrice'", TextView.class);
        target.rvPay = Utils.findRequiredViewAsType(source, R.id.huo_rv_pay, "field 'rvPay'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.huo_tv_product_name, "field 'tvName'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.huo_btn_pay, "field 'huoBtnPay' and method 'actionClick'");
        target.huoBtnPay = Utils.castView(view, R.id.huo_btn_pay, "field 'huoBtnPay'", Button.class);
        huoBtnPayView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap on the pay button yields one actionClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        // All click bindings share the single actionClick handler, which receives the tapped view
        // so it can tell them apart.
        view = Utils.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay' and method 'actionClick'");
        target.llPayWay = Utils.castView(view, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
        llPayWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        target.huoIvDown = Utils.findRequiredViewAsType(source, R.id.huo_iv_down, "field 'huoIvDown'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.llSelectOtherPay = Utils.findRequiredViewAsType(source, R.id.huo_ll_otherpay, "field 'llSelectOtherPay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.huo_iv_select, "field 'huoIvSelect' and method 'actionClick'");
        target.huoIvSelect = Utils.castView(view, R.id.huo_iv_select, "field 'huoIvSelect'", ImageView.class);
        huoIvSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        // Bound as a plain View, since no type is requested for it.
        target.svPayView = Utils.findRequiredView(source, R.id.sv_pay_view, "field 'svPayView'");
        target.llDelectRepay = Utils.findRequiredView(source, R.id.ll_select_repay, "field 'llDelectRepay'");
        target.mSpinner1 = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner1'", Spinner.class);
        target.tv_yh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tv_yh'", TextView.class);
        target.tv_sx = Utils.findRequiredViewAsType(source, R.id.tv_sx, "field 'tv_sx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'actionClick'");
        target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        tvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.cbTJ = Utils.findRequiredViewAsType(source, R.id.huo_dj_cb, "field 'cbTJ'", ImageView.class);
        target.cbPTB = Utils.findRequiredViewAsType(source, R.id.huo_pt_cb, "field 'cbPTB'", ImageView.class);
        target.cbYXB = Utils.findRequiredViewAsType(source, R.id.huo_yxb_cb, "field 'cbYXB'", ImageView.class);
        target.ll_dj = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_dj, "field 'll_dj'", RelativeLayout.class);
        target.ll_ptb = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_ptb, "field 'll_ptb'", RelativeLayout.class);
        target.ll_yxb = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_yxb, "field 'll_yxb'", RelativeLayout.class);
        target.tvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_discounted_price, "field 'tvDiscountedPrice'", TextView.class);
        target.tvRgPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_rg_price, "field 'tvRgPrice'", TextView.class);
        target.tvPtb = Utils.findRequiredViewAsType(source, R.id.huo_tv_ptb, "field 'tvPtb'", TextView.class);
        target.tvYXB = Utils.findRequiredViewAsType(source, R.id.huo_tv_yxb, "field 'tvYXB'", TextView.class);
        target.tvPtbPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_ptb_price, "field 'tvPtbPrice'", TextView.class);
        target.tvYXBPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_yxb_price, "field 'tvYXBPrice'", TextView.class);
        target.tvChocDj = Utils.findRequiredViewAsType(source, R.id.huo_tv_choc_dj, "field 'tvChocDj'", TextView.class);
        target.tvNeedPayPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_need_rg_price, "field 'tvNeedPayPrice'", TextView.class);
        target.tvRgDis = Utils.findRequiredViewAsType(source, R.id.huo_tv_rg_dis, "field 'tvRgDis'", TextView.class);
        target.tvRgDisPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_rg_dis_price, "field 'tvRgDisPrice'", TextView.class);
        target.tvDiscounted = Utils.findRequiredViewAsType(source, R.id.huo_tv_discounted, "field 'tvDiscounted'", TextView.class);
        target.ll_zhekou = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_zhekou, "field 'll_zhekou'", RelativeLayout.class);
        target.tvDisText = Utils.findRequiredViewAsType(source, R.id.huo_tv_discounted_t, "field 'tvDisText'", TextView.class);
        // A click-only binding: the close view has no activity field, so only huoIvCloseView keeps
        // it, for unbind.
        view = Utils.findRequiredView(source, R.id.huo_iv_close, "method 'actionClick'");
        huoIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        // btn_pay and iv_return below are click-only as well, and are distinct from the
        // huo_btn_pay view bound above.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'actionClick'");
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_return, "method 'actionClick'");
        ivReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionClick(v);
            }
        });
    }

    /**
     * Must run once when the activity's views are torn down; a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be cleared first, so any later call fails the null check.
        HuoPayNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the view tree be released even if the activity object
        // lives on.
        target.llPayRoot = null;
        target.tvPrice = null;
        target.rvPay = null;
        target.tvName = null;
        target.viewLine = null;
        target.huoBtnPay = null;
        target.llPayWay = null;
        target.huoIvDown = null;
        target.tvMoney = null;
        target.tvPayWay = null;
        target.llSelect = null;
        target.llSelectOtherPay = null;
        target.huoIvSelect = null;
        target.svPayView = null;
        target.llDelectRepay = null;
        target.mSpinner1 = null;
        target.tv_yh = null;
        target.tv_sx = null;
        target.tv_agreement = null;
        target.tvOldPrice = null;
        target.cbTJ = null;
        target.cbPTB = null;
        target.cbYXB = null;
        target.ll_dj = null;
        target.ll_ptb = null;
        target.ll_yxb = null;
        target.tvDiscountedPrice = null;
        target.tvRgPrice = null;
        target.tvPtb = null;
        target.tvYXB = null;
        target.tvPtbPrice = null;
        target.tvYXBPrice = null;
        target.tvChocDj = null;
        target.tvNeedPayPrice = null;
        target.tvRgDis = null;
        target.tvRgDisPrice = null;
        target.tvDiscounted = null;
        target.ll_zhekou = null;
        target.tvDisText = null;

        // The listeners capture the activity, so removing them stops the views from holding it;
        // each view field is nulled afterwards.
        huoBtnPayView.setOnClickListener(null);
        huoBtnPayView = null;
        llPayWayView.setOnClickListener(null);
        llPayWayView = null;
        huoIvSelectView.setOnClickListener(null);
        huoIvSelectView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        huoIvCloseView.setOnClickListener(null);
        huoIvCloseView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
    }
}
