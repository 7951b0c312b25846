/*
 * Shows a list of coupon beans as tappable rows in a RecyclerView, each with amount, spending
 * condition, applicable game and expiry date. The adapter keeps a reference to the caller's list
 * and reads each bean's isSelect flag at bind time to choose the row icon. A row tap first reports
 * the position and bean to the listener from the constructor, then marks that bean selected and
 * clears every other flag, so the listener still sees the previous selection.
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

import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.CouponList;
import com.zenrotor.sdkcore.util.StringUtil;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.ViewHolder> {
    private Context context;
    private List<CouponList.CouponListBean> dataList;
    private onItemClickLisener confirmClickListener;

    public VoucherAdapter(Context context, List<CouponList.CouponListBean> dataList, onItemClickLisener confirmClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public VoucherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_voucher, parent, false);

        VoucherAdapter.ViewHolder viewHolder = new VoucherAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VoucherAdapter.ViewHolder holder, final int position) {
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is the one captured when the row was bound, not read again at tap
                // time.
                confirmClickListener.sureListener(position, dataList.get(position));

                // Clearing every flag before setting this one keeps at most one bean marked 1.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setIsSelect(0);
                }
                dataList.get(position).setIsSelect(1);

            }
        });
        holder.tvMoney.setText(dataList.get(position).getMoney());

        // The condition is passed as a format argument to the string resource, which is resolved
        // through ZenroTorManager's resources rather than the adapter's context.
        holder.tvCondition.setText(ZenroTorManager.getInstance().getResources().getString(R.string.DiscountWithYuan, dataList.get(position).getCondition()));

        // An app_id of 0 selects the all-games text; any other value puts the bean's game name
        // into the game-specific string.
        if (dataList.get(position).getApp_id() == 0) {
            holder.tvGame.setText(R.string.FitAllGames);
        } else {
            holder.tvGame.setText(ZenroTorManager.getInstance().getResources().getString(R.string.FitWhatGames, dataList.get(position).getGamename()));
        }
        holder.tvTime.setText(ZenroTorManager.getInstance().getResources().getString(R.string.ExpiryDate, StringUtil.formatTime3(dataList.get(position).getEnd_time())));

        // Only an isSelect of exactly 0 shows the normal icon; any other value shows the selected
        // one.
        holder.ivSelect.setImageResource(dataList.get(position).getIsSelect() == 0 ? R.drawable.huo_sdk_icon_normal : R.drawable.huo_sdk_icon_selected);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row's child views once at inflation so that binding reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvMoney;
        TextView tvCondition;
        TextView tvGame;
        TextView tvTime;
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvCondition = (TextView) itemView.findViewById(R.id.tv_condition);
            tvGame = (TextView) itemView.findViewById(R.id.tv_game);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivSelect = (ImageView) itemView.findViewById(R.id.huo_iv_select);

        }
    }

    /**
     * Called on each row tap with the bound position and that row's bean.
     */
    public interface onItemClickLisener {
        void sureListener(int position, CouponList.CouponListBean bean);
    }
}
