/*
 * Binds a list of PayType entries to RecyclerView rows, loading each icon with Glide and showing
 * its name, a selection mark and a suffix with either the game-currency balance or a member
 * discount. Row clicks are forwarded by position to the listener given to setListener. When
 * ptbEnough is true, every selection mark is drawn empty and clicks are ignored. Listener, flag
 * and balance are read only at bind time, so a change appears after rows are rebound.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.PayType;

import java.util.List;

public class PayLinearAdapter extends RecyclerView.Adapter<PayLinearAdapter.ViewHolder> {
    private List<PayType> payTypes;
    private PayAdapter.IPayChoiceListener listener;
    private Context context;
    /**
     * Only the value 1 enables the member-discount suffix for non-gamepay rows.
     */
    private int benefitType;
    private boolean ptbEnough;
    /**
     * Balance shown in the suffix of the gamepay row.
     */
    private float gmCnt;


    public PayLinearAdapter(Context context, int benefitType, List<PayType> payTypes, float gmCnt) {
        this.context = context;
        this.benefitType = benefitType;
        this.payTypes = payTypes;
        this.gmCnt = gmCnt;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_pay_linear, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        PayType payType = payTypes.get(pos);
        Glide.with(context).load(payType.getIcon()).into(holder.ivIcon);
        holder.tvContent.setText(payType.getName());
        // Marked selected only when the item is chosen and ptbEnough is false.
        holder.ivSelect.setBackgroundResource(payType.isChoice() && !ptbEnough? R.drawable.huo_sdk_selected : R.drawable.huo_sdk_kong);
        holder.llPaySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener && !ptbEnough) {
                    // Passes the position captured at bind time, not the holder's current adapter
                    // position.
                    listener.click(pos);
                }
            }
        });

        //显示游戏币余额或会员折扣
        if ( "gamepay".equalsIgnoreCase(payType.getPayway())) {
            // The gamepay row always shows the balance, whatever benefitType is.
            holder.tvZheKou.setText(String.format("（余额：%s）", gmCnt));
        }else if (benefitType == 1 && payType.getMem_rate() < 1) {
            // Turns a fraction into tenths with one decimal: mem_rate 0.85 gives round(850) = 850,
            // then 850 / 100 = 8.5; rates of 1 or more skip this branch.
            float rate = Math.round(payType.getMem_rate() * 1000) / (float) 100;
            holder.tvZheKou.setText(String.format("（%s折）", rate));
        } else {
            // Cleared so a recycled holder does not keep a previous row's suffix.
            holder.tvZheKou.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    public void setPtbEnough(boolean ptbEnough) {
        this.ptbEnough = ptbEnough;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llPaySelect;
        ImageView ivSelect, ivIcon;
        TextView tvContent, tvZheKou;

        public ViewHolder(View view) {
            super(view);
            llPaySelect = view.findViewById(R.id.huo_sdk_ll_pay_select);
            ivSelect = view.findViewById(R.id.huo_sdk_iv_select);
            ivIcon = view.findViewById(R.id.huo_sdk_iv_icon);
            tvContent = view.findViewById(R.id.huo_sdk_tv_content);
            tvZheKou = view.findViewById(R.id.huo_sdk_tv_zk);
        }
    }

    public void setListener(PayAdapter.IPayChoiceListener listener) {
        this.listener = listener;
    }
}
