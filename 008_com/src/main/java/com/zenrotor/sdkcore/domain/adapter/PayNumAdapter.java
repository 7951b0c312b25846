package com.zenrotor.sdkcore.domain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.pojo.PayNum;

import java.util.List;

public class PayNumAdapter extends RecyclerView.Adapter<PayNumAdapter.ViewHolder> {

    private Context context;
    private List<PayNum> payNum;

    private IPayNumChoiceListener listener ;

    public PayNumAdapter(Context context, List<PayNum> payNum) {
        this.context = context;
        this.payNum = payNum;
    }

    public void setListener(IPayNumChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public PayNumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.huo_item_pay_num,null);
        return new PayNumAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PayNumAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PayNum pt = payNum.get(position);
        holder.tvPayName.setText(pt.getName());
        holder.tvPayNum.setText(("\uffe5"+pt.getNum()));
        holder.flChoice.setVisibility(pt.isChoice()? View.VISIBLE: View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!= null)
                    listener.clickPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return payNum.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPayName;
        TextView tvPayNum;
        FrameLayout flChoice;
        LinearLayout llRoot;

        public ViewHolder(View view) {
            super(view);
            tvPayName = view.findViewById(R.id.huo_tv_pay_name);
            tvPayNum = view.findViewById(R.id.huo_tv_pay_num);
            flChoice = view.findViewById(R.id.huo_ll_choice);
            llRoot = view.findViewById(R.id.ll_root);
        }
    }

    public interface IPayNumChoiceListener {
        void clickPosition(int position);
    }
}
