/*
 * Binds a list of popup items to ListView rows, each showing a title, an optional balance and a
 * highlighted look when the item is marked selected. Rows are reused through a view holder stored
 * in the row's tag, so the child views are looked up only once per inflated row.
 */
package com.zenrotor.sdkcore.ui.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;

import java.util.List;

public class HuoPopupAdapter extends BaseAdapter {

    Context mContext;
    List<HuoPopupItem> itemList;

    public HuoPopupAdapter(Context context, List<HuoPopupItem> list) {
        mContext = context;
        itemList = list;
        // The list must be non-null, since it is printed here. The adapter keeps the caller's list
        // by reference, so later changes to its items show the next time rows are bound.
        Log.d("logcat", "HuoPopupAdapter: " + list.toString());
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.huo_item_coupon, null);
            holder = new ViewHolder();
            holder.llContainer = (LinearLayout) convertView.findViewById(R.id.huo_ll_coupon_item);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.huo_tv_coupon_title);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.huo_coupon_balance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HuoPopupItem item = itemList.get(position);
        holder.tvTitle.setText(item.getmTitle());
        // The balance must be non-null because isEmpty is called on it. An empty string hides the
        // balance text entirely.
        if (item.getmBalance().isEmpty()) {
            holder.tvBalance.setVisibility(View.GONE);
        } else {
            holder.tvBalance.setVisibility(View.VISIBLE);
            holder.tvBalance.setText(item.getmBalance());
        }
        // Both branches set the background and both text colors, so a recycled row never keeps the
        // previous row's highlight.
        if (item.isSelect()) {
            holder.llContainer.setBackgroundResource(R.color.huo_sdk_orange_2);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.huo_color_white));
            holder.tvBalance.setTextColor(mContext.getResources().getColor(R.color.huo_color_white));
        } else {
            holder.llContainer.setBackgroundResource(R.color.huo_color_white);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.huo_tv_title));
            holder.tvBalance.setTextColor(mContext.getResources().getColor(R.color.huo_sdk_agreement_hint_color));

        }

        return convertView;
    }

    private static class ViewHolder {
        LinearLayout llContainer;
        TextView tvTitle;
        TextView tvBalance;
    }
}
