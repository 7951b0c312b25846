/*
 * Renders payment methods as RecyclerView rows, each with an icon loaded through Glide, the method
 * name, a side note and a selection marker. The note depends on the payway: gamepay shows the
 * balance gmCnt, other methods show a discount when benefitType is 1 and the member rate is below
 * 1, and credit payment shows its remaining line. setPtbEnough hides every marker and stops taps
 * from reaching the IPayChoiceListener. Taps follow the flag at once, but marker visibility
 * changes only on rows bound after the flag is set.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.PayType;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {

    private Context context;
    private int width;
    private int benefitType;
    private List<PayType> payTypes;
    private IPayChoiceListener listener;
    /**
     * Defaults to false, so markers follow each PayType's isChoice and taps are delivered until
     * setPtbEnough(true) is called.
     */
    private boolean ptbEngough;
    private float gmCnt;

    public PayAdapter(Context context, int width,int benefitType, List<PayType> payTypes,float gmCnt) {
        this.context = context;
        this.width = width;
        this.benefitType = benefitType;
        this.payTypes = payTypes;
        this.gmCnt = gmCnt;
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    public void setListener(IPayChoiceListener listener){
        this.listener = listener;
    }

    public void setPtbEnough(boolean ptbEngough){
        this.ptbEngough = ptbEngough;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        PayType payType = payTypes.get(pos);
        Glide.with(context)
                .load(payType.getIcon())
                .into(holder.imageView);
        // When ptbEngough is true, every marker is hidden whatever isChoice says. INVISIBLE rather
        // than GONE keeps the marker's space, so row layout does not shift.
        holder.flChoice.setVisibility(ptbEngough ? View.INVISIBLE : payType.isChoice() ? View.VISIBLE : View.INVISIBLE);


        String name = payType.getName();
        String payway = payType.getPayway();

        holder.tvPayName.setText(payType.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ptbEngough is read at tap time, not bind time, so setPtbEnough blocks taps even
                // on rows not yet rebound. pos is the index captured when the row was bound.
                if(listener != null && !ptbEngough){
                    listener.click(pos);
                }
            }
        });

        // The payway match ignores case, so "GamePay" takes this branch too. gmCnt is a float, so
        // a balance of 100 prints as "100.0".
        if ("gamepay".equalsIgnoreCase(payType.getPayway())) {//额度支付时显示当前余额额度
            holder.tvPayZekou.setText(ZenroTorManager.getInstance().getResources().getString(R.string.BalanceDetail, String.valueOf(gmCnt)));
        }else {
            //根据状态，判断是否显示折扣比例
            if (benefitType == 1 && payType.getMem_rate() < 1f) {
                // Gives the rate in tenths, rounded to one decimal. Example: 0.85 becomes 850
                // after multiplying by 1000 and rounding, and dividing the float by 100 gives 8.5.
                // A rate of 0.8 gives 8.0, and the row then reads "(8.0" followed by the Discount
                // string and ")".
                float mem_rate = (float) Math.round(payType.getMem_rate() * 1000) / 100;
                holder.tvPayZekou.setText(String.format("(%s%s)",mem_rate,
                        ZenroTorManager.getInstance().getResources().getString(R.string.Discount)));
            }else {
                // Clearing the text is needed because a recycled row may still show a note from an
                // earlier binding.
                holder.tvPayZekou.setText("");
            }

            // Runs after the discount branch and overwrites its text, so a credit row always shows
            // the Amount string followed by the remaining line. It matches on either the display
            // name or the payway.
            if ("白条支付".equals(name) || "creditpay".equals(payway)) {
                String pay_desc = ZenroTorManager.getInstance().getResources().getString(R.string.Amount) + payType.getRemain_line();
                holder.tvPayZekou.setText(pay_desc);
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item XML's root layout params are not applied,
        // and RecyclerView falls back to its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_pay, null);
        return new ViewHolder(view);
    }

    public interface IPayChoiceListener{
        void click(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LinearLayout llRoot;
        TextView tvPayName;
        TextView tvPayZekou;
        FrameLayout flChoice;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.huo_iv_pay);
            tvPayName = itemView.findViewById(R.id.huo_tv_pay_name);
            tvPayZekou = itemView.findViewById(R.id.huo_tv_pay_zekou);
            flChoice = itemView.findViewById(R.id.huo_ll_choice);
            llRoot = itemView.findViewById(R.id.ll_root);
        }
    }
}
