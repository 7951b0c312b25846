/*
 * Renders a list of coupons as rows. Each row shows the amount with a shrunken currency suffix,
 * the title, the content, the expiry date, a selected or unselected marker, and a background
 * chosen by app id. The host supplies the list, a click listener and the id of the coupon to show
 * as selected. Binding compares each model's id with that id to choose the marker. A tap on the
 * marker only reports the row position to the listener; the adapter never changes the list or the
 * selected id itself.
 */
package com.zenrotor.sdkcore.coupon;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.util.DateUtil;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {


    private Context mContext;
    private List<CouponModel> couponList;
    private OnItemClickListener listener;
    /**
     * Id of the coupon drawn as selected. Nothing reassigns it after construction, and a value
     * that matches no model id, such as the -1 default the activity passes, leaves every row
     * unselected.
     */
    private int selectId;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public CouponAdapter(Context mContext, List<CouponModel> couponList, OnItemClickListener listener, int selectId) {
        this.mContext = mContext;
        this.couponList = couponList;
        this.listener = listener;
        this.selectId = selectId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the inflated root's layout_* attributes are not applied as
        // RecyclerView layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.huo_item_select_coupon, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        // Final copy so the anonymous listener can use it; the listener reports the position as it
        // was at bind time.
        final int pos = position;
        CouponModel model = couponList.get(position);

        // For example, money 50.0 gives "50元" and money 12.5 gives "12.5元".
        String str = toInt(model.getMoney()) + "元";
        SpannableString spanStr = new SpannableString(str);
        // Only the currency character is scaled to 40% size. indexOf finds the appended suffix
        // because the number text never contains that character.
        spanStr.setSpan(new RelativeSizeSpan(0.4f), str.indexOf("元"), str.indexOf("元") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置代金券信息
        viewholder.tvPrice.setText(spanStr);
        viewholder.tvTitle.setText(model.getTitle());
        viewholder.tvGame.setText(model.getContent());
        viewholder.tvDate.setText("有效期：" + DateUtil.timeToDate(model.getEnd_time()));

        //判断是否选中
        if (model.getId() != selectId) {
            viewholder.ivSelect.setBackgroundResource(R.drawable.huo_btn_kong);
        } else {
            viewholder.ivSelect.setBackgroundResource(R.drawable.huo_btn_sel);
        }

        //根据 app_id 设置代金券背景
        if (model.getApp_id() == 0) {
            viewholder.ivBackground.setImageResource(R.drawable.huo_coupon_purplebg);
        } else {
            viewholder.ivBackground.setImageResource(R.drawable.huo_coupon_pickbg);
        }

        // Each bind replaces the marker's previous listener; with a null listener, taps do
        // nothing.
        viewholder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(pos);
                }
            }
        });
    }

    //去除 "."
    private String toInt(float num) {
        int p = (int) num;
        if (num - p == 0)
            return String.valueOf(p);
        else
            return String.valueOf(num);

    }

    @Override
    public int getItemCount() {
        // Reads the list the host passed in by reference, so changes the host makes to it show up
        // here.
        return couponList.size();
    }

    /**
     * Caches the six child views, looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder
            extends RecyclerView.ViewHolder {
        ImageView ivBackground;
        TextView tvPrice;
        TextView tvTitle;
        TextView tvGame;
        TextView tvDate;
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBackground = itemView.findViewById(R.id.huo_iv_coupon_background);
            tvPrice = itemView.findViewById(R.id.huo_tv_coupon_price);
            tvTitle = itemView.findViewById(R.id.huo_tv_coupon_title);
            tvGame = itemView.findViewById(R.id.huo_tv_coupon_game);
            tvDate = itemView.findViewById(R.id.huo_tv_coupon_date);
            ivSelect = itemView.findViewById(R.id.huo_iv_coupon_select);
        }
    }
}
