/*
 * Backs a list-style AdapterView with plain username strings, inflating one row per entry and
 * showing the name in a single TextView. Item ids are simply the positions.
 */
package com.zenrotor.sdkcore.domain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;

import java.util.List;

public class UsernameAdapter extends BaseAdapter {

    private List<String> usernameList;
    private Context context;


    public UsernameAdapter(Context context, List<String> usernameList) {
        this.context = context;
        this.usernameList = usernameList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return usernameList.size();
    }

    @Override
    public Object getItem(int position) {
        return usernameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // A row is inflated only when no recycled view is offered. Otherwise convertView is
            // reused and only its text is reset below, so each reused row shows the name at its
            // new position.
            convertView = LayoutInflater.from(context).inflate(R.layout.huo_sdk_item_find_password_account,null);
        }
        TextView tvUsername = convertView.findViewById(R.id.huo_sdk_tv_username);
        tvUsername.setText(usernameList.get(position));

        return convertView;
    }
}
