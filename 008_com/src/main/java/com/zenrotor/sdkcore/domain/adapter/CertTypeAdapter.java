/*
 * Shows CertType entries in a RecyclerView, with one row per entry holding its cert text and a
 * check box. Only the row at currentPos is ticked. A tap is forwarded to the ItemClickListener
 * with the row's current adapter position. The adapter never changes currentPos itself, so the
 * ticked row stays the one passed to the constructor until the caller builds a new adapter.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.CertType;
import com.zenrotor.sdkcore.listener.ItemClickListener;

import java.util.List;

public class CertTypeAdapter extends RecyclerView.Adapter<CertTypeAdapter.ViewHolder> {
    private List<CertType> certTypes;
    private Context context;
    private ItemClickListener listener;

    private int currentPos = 0;

    public CertTypeAdapter(Context context,List<CertType> certTypes,int currentPos){
        this.context = context;
        this.certTypes = certTypes;
        this.currentPos = currentPos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which reads the list without a
        // null check, is never reached.
        return certTypes == null ?0:certTypes.size();
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTitle;
        public CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cb = itemView.findViewById(R.id.huo_sdk_cb);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        holder.tvTitle.setText(certTypes.get(i).cert);
        // The check state is set on every bind, which clears a recycled holder that was ticked
        // before. A currentPos outside 0..size-1 leaves every box clear.
        holder.cb.setChecked(currentPos == i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The position is read at tap time rather than taken from the bound index i,
                    // so it stays correct after items move. It is NO_POSITION (-1) while the row
                    // is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the item layout's own layout params
        // without adding the view to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_cert_type,viewGroup,false);
        return new ViewHolder(view);
    }
}
