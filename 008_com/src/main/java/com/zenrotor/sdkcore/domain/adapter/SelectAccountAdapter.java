/*
 * Lists the sub-accounts from SelectAccountInfo in a RecyclerView, one row per account showing the
 * nickname. A tap on a row goes straight to the ISelectAccountListener given to the constructor,
 * with the index the row was bound at. The default account gets a distinct background, and every
 * other row gets back the background its holder captured at inflation, so a recycled holder does
 * not keep the highlight.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.SelectAccountInfo;

import java.util.List;

public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.ViewHolder> {

    private List<SelectAccountInfo> infoList;
    private ISelectAccountListener listener;
    private Context context;
    public SelectAccountAdapter(Context context,List<SelectAccountInfo> infoList,ISelectAccountListener listener){
        this.context = context;
        this.infoList = infoList;
        // The listener is needed: the click handler calls it without a null check, and it cannot
        // be replaced after construction.
        this.listener = listener;
    }
    public interface ISelectAccountListener{
         void click(int position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return infoList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        SelectAccountInfo info = infoList.get(pos);
        holder.tvUsername.setText(info.getNickname());
        holder.llSelectAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the index captured at bind time. If the list changes without the rows
                // being rebound, a tap reports the old index.
                listener.click(pos);
            }
        });
        // is_default is compared as the string "2". A null or any other value restores the
        // background the layout was inflated with.
        if ("2".equals(info.getIs_default())) {
            holder.llSelectAccount.setBackgroundResource(R.drawable.huo_sdk_xiao_hao_item_main_bg);
        } else {
            holder.llSelectAccount.setBackgroundDrawable(holder.normalBackground);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent leaves the row to RecyclerView's default layout params
        // instead of those in the item XML.
        View view = LayoutInflater.from(context).inflate(R.layout.huo_sdk_item_xiao_hao, null);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvUsername;
        LinearLayout llSelectAccount;
        Drawable normalBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.huo_sdk_tv_select_username);
            llSelectAccount = itemView.findViewById(R.id.huo_sdk_ll_select_account);
            // Captured once per holder, straight after inflation and before any bind changes it,
            // so it is the layout's own background that non-default rows get back.
            normalBackground = llSelectAccount.getBackground();
        }
    }
}
