/*
 * Dialog listing a CouponList's coupons in a RecyclerView through VoucherAdapter. Item clicks go
 * to the listener given at construction.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.adapter.VoucherAdapter;
import com.zenrotor.sdkcore.domain.pojo.CouponList;

public class SelectVoucherDialog extends Dialog {
    private VoucherAdapter.onItemClickLisener confirmClickListener;
    private Context context;
    private CouponList couponList;

    public SelectVoucherDialog(Context context, VoucherAdapter.onItemClickLisener confirmClickListener, CouponList couponList) {
        super(context, R.style.huo_sdk_customDialog);
        this.confirmClickListener = confirmClickListener;
        this.context = context;
        // couponList must be non-null by onCreate, which reads getList() from it.
        this.couponList = couponList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_dialog_select_dialog);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.huo_rv_voucher);
        // A LinearLayoutManager with its default orientation lays the items out in a vertical
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the context, the list and the click listener together, so selection
        // handling stays with the caller.
        VoucherAdapter adpater = new VoucherAdapter(context, couponList.getList(), confirmClickListener);
        recyclerView.setAdapter(adpater);
    }
}
