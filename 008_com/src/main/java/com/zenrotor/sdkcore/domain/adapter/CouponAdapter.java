/*
 * Shows a list of coupons in a RecyclerView, with one inflated huo_item_coupon row per coupon. The
 * constructor prunes the caller's list in place, so rows show only coupons that pass the status
 * and date check. Binding fills each row's text from its coupon and forwards taps on the row's
 * submit view to an ICouponChoiceListener by position. The listener must be set with setListener
 * before any row is tapped.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed in, so entries removed by pruning are gone
     * from the caller's list too.
     */
    private List<Coupon> coupon_list = null;
    private Context context= null;
    private int currentPos = 0;
    public double payPrice = 0;
    public double choseIndex = -1;

    private ICouponChoiceListener listener;

    public CouponAdapter(Context context, List<Coupon> list) {
        this.coupon_list = list;
        this.context = context;
        delUselessList();
    }

    public void setPayPrice(double price) {
        this.payPrice = price;
    }

    public double getChoseIndex() {
        return choseIndex;
    }

    public void setListener(ICouponChoiceListener listener) {
        this.listener = listener;
    }

    // Drops coupons that are used or outside their validity period
    private void delUselessList() {
        // size is fixed before the loop and index advances only past kept coupons, so no coupon is
        // skipped after a removal: for A kept, B dropped, C kept, i=0 keeps A (index 1), i=1
        // removes B so C shifts to 1, and i=2 keeps C.
        int size = coupon_list.size();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Dates are compared as yyyy-MM-dd strings, which orders them correctly only when
        // start_time and end_time use the same zero-padded form; a coupon whose start or end
        // equals today is kept.
        String nowTime = formatter.format(new Date());
        int index = 0;
        for (int i = 0; i < size; i++) {
            Coupon temp = coupon_list.get(index);
            if (!(temp.getUse_status() == 2 || nowTime.compareTo(temp.getStart_time()) < 0 ||  nowTime.compareTo(temp.getEnd_time()) > 0)) {
                ++index;
            } else {
                coupon_list.remove(index);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_coupon, parent, false);
        CouponAdapter.ViewHolder viewHolder = new CouponAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.coupon_discount.setText(coupon_list.get(position).getDiscount());
        holder.coupon_min.setText(coupon_list.get(position).getCoupon_desc());
        holder.coupon_name.setText(coupon_list.get(position).getCoupon_name());

        StringBuilder sb = new StringBuilder(coupon_list.get(position).getStart_time());
        sb.append("-").append(coupon_list.get(position).getEnd_time());
        holder.coupon_desc.setText(sb.toString());
        // The handler captures the bound position, so a tap reports an index into the pruned list.
        holder.coupon_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupon_list == null ? 0 : coupon_list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView coupon_discount;
        public TextView coupon_min;
        public TextView coupon_name;
        public TextView coupon_desc;
        public TextView coupon_submit;


        public ViewHolder(View view) {
            super(view);

            coupon_discount = (TextView) view.findViewById(R.id.coupon_discount);
            coupon_min = (TextView) view.findViewById(R.id.coupon_min);
            coupon_name = (TextView) view.findViewById(R.id.coupon_name);
            coupon_desc = (TextView) view.findViewById(R.id.coupon_desc);
            coupon_submit = (TextView) view.findViewById(R.id.coupon_submit);
        }
    }


    /**
     * Callback for a tap on a row's submit view; pos is that row's index in the pruned list.
     */
    public interface ICouponChoiceListener {
        void click(int pos);
    }
}
