/*
 * Shows a list of payment methods as RecyclerView rows, each with an icon loaded through Glide, a
 * name, a checkbox image and a second text line. That second line depends on the method: a balance
 * for the gamepay way, a member discount when benefitType is 1, or a credit amount for the credit
 * way. A flag set through setPtbEnough switches every row to a no-choice image and stops click
 * callbacks. Otherwise a tap reports the row position to the registered IPayChoiceListener. The
 * caller owns the PayType list and its choice flags, and must call the notify methods after
 * changing either the flag or the list.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.PayType;

import java.util.List;

public class PayNewAdapter extends RecyclerView.Adapter<PayNewAdapter.ViewHolder> {

    /**
     * Held by reference as passed in, so getItemCount and binding read the caller's list live, and
     * edits need a notify call to show.
     */
    private List<PayType> payTypes;

    private Context context;
    private int width;
    private int benefitType;

    /**
     * Balance for the gamepay row, printed with String.valueOf, so 12f appears as 12.0.
     */
    private float gmCnt;
    /**
     * When true, every checkbox shows the no-choice image and row taps are ignored; setPtbEnough
     * changes it without redrawing rows already bound.
     */
    private boolean ptbEngough;

    public void setPtbEnough(boolean ptbEnough) {
        this.ptbEngough = ptbEnough;
    }

    public PayNewAdapter(Context context, int width, int benefitType, List<PayType> payTypes, float gmCnt) {
        super();
        this.context = context;
        this.width = width;
        this.benefitType = benefitType;
        this.payTypes = payTypes;
        this.gmCnt = gmCnt;
    }

    @Override
    public PayNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_pay_new, null);
        PayNewAdapter.ViewHolder vh = new PayNewAdapter.ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(final PayNewAdapter.ViewHolder holder, final int position) {
        PayType payType = payTypes.get(position);
        Glide.with(context).load(payType.getIcon()).into(holder.imageView);

        // The checkbox follows the PayType choice flag only while the flag is false.
        if (!ptbEngough) {
            if (payType.isChoice()) {
                holder.imageViewCb.setImageResource(R.drawable.zenrotor_check_pay_t);
            } else {
                holder.imageViewCb.setImageResource(R.drawable.zenrotor_check_pay_f);
            }
        } else {
            holder.imageViewCb.setImageResource(R.drawable.huo_sdk_pay_nochoice);
        }

        String remainLine = "";

        String name = payType.getName();
        String payway = payType.getPayway();
        holder.tvPayName.setText(payType.getName());

        // The callback gets the position captured at bind time, and does nothing while no listener
        // is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !ptbEngough) {
                    listener.payClickBack(position);
                }
            }
        });
        // A case-insensitive match, unlike the exact alipay and creditpay checks below.
        if ("gamepay".equalsIgnoreCase(payType.getPayway())) {
            remainLine = ZenroTorManager.getInstance().getResources().getString(R.string.BalanceDetail, String.valueOf(gmCnt));
            holder.tvPayZekou.setText(remainLine);
        } else {

            String disText = "";
            if (benefitType == 1 && payType.getMem_rate() < 1) {
                // Scales the rate to tenths with two decimals: a mem_rate of 0.853 gives
                // round(853.0) = 853, then 8.53, shown as "(8.53" plus the Discount string plus
                // ")".
                float dis = Math.round(payType.getMem_rate() * 1000) / 100f;
                disText = ZenroTorManager.getInstance().getResources().getString(R.string.Discount);
                disText = String.format("(%s%s)", dis, disText);
                holder.tvPayZekou.setText(disText);
            } else {
                holder.tvPayZekou.setText("");
            }

            // Matched either by a fixed name literal or by the creditpay way; the credit text
            // replaces any discount text set just above, with the remain line appended straight
            // after the Amount string.
            if ("\u767d\u6761\u652f\u4ed8".equals(name) || "creditpay".equals(payway)) {
                remainLine = ZenroTorManager.getInstance().getResources().getString(R.string.Amount) + payType.getRemain_line();
                holder.tvPayZekou.setText(remainLine);
            }
        }


        // Set on every bind so a recycled row does not keep the badge from an earlier item.
        if ("alipay".equals(payType.getPayway())) {
            holder.imageViewTj.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewTj.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView imageViewCb;
        ImageView imageViewTj;
        TextView tvPayName;
        TextView tvPayZekou;
        FrameLayout flChoice;
        RelativeLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.huo_iv_pay);
            imageViewCb = (ImageView) itemView.findViewById(R.id.huo_im_pay_cb);
            imageViewTj = (ImageView) itemView.findViewById(R.id.huo_im_tj);
            tvPayName = (TextView) itemView.findViewById(R.id.huo_tv_pay_name);
            tvPayZekou = (TextView) itemView.findViewById(R.id.huo_tv_pay_zekou);
            flChoice = (FrameLayout) itemView.findViewById(R.id.huo_ll_choice);
            llRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
        }
    }

    private IPayChoiceListener listener;

    public void setListener(IPayChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Called on a row tap with that row's adapter position.
     */
    public interface IPayChoiceListener {
        void payClickBack(int position);
    }
}
