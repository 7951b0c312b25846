/*
 * Lists FloatItem menu entries in a RecyclerView, one row per entry showing its name, and reports
 * taps through an ItemClickListener. The adapter remembers the last tapped row in currentPos,
 * which starts at 0. A tap is passed on only when it lands on a different row, so tapping the
 * first row before any other row is ignored.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.FloatItem;
import com.zenrotor.sdkcore.listener.ItemClickListener;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Context context;

    private List<FloatItem> floatItems;

    private int currentPos = 0;

    private ItemClickListener listener;

    public MenuAdapter(Context context, List<FloatItem> list) {
        this.context = context;
        this.floatItems = list;
    }

    @Override
    public int getItemCount() {
        return floatItems == null ? 0 : floatItems.size();
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with currentPos at 0, a tap on row 2 sets currentPos to 2 and calls the
                // listener with 2, and a second tap on row 2 returns early. The check uses the
                // position at tap time, not the bound pos.
                if (currentPos == holder.getAdapterPosition()) return;
                else {
                    currentPos = holder.getAdapterPosition();
                    if(listener != null){
                        listener.onItemClick(currentPos);
                    }
                }
            }
        });

        FloatItem floatItem = floatItems.get(pos);
        holder.textView.setText(floatItem.getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root layout params from the item XML, so the
        // layout manager supplies default params for the row.
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_menu, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_icon);
            textView = itemView.findViewById(R.id.tv_title);
        }
    }
}
