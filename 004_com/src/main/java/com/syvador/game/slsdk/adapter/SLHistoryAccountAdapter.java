/*
 * Lists remembered accounts on the login screen, each row showing the username from one JSON
 * entry. Tapping the name hands that entry's username and password back to the login activity.
 * Tapping the remove view asks the activity to drop that account. The adapter stores the caller's
 * list itself, so a change made to it by the activity shows only after the adapter is notified.
 */
package com.syvador.game.slsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvador.game.slsdk.Activity.SLLoginActivity;
import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.networking.SLConstant;

import org.json.JSONObject;

import java.util.List;

/**
 * 历史账号列表: a tap fills the account fields, the cross removes the account.
 */
public class SLHistoryAccountAdapter extends RecyclerView.Adapter<SLHistoryAccountAdapter.Holder> {
    private final SLLoginActivity activity;
    private final List<JSONObject> accounts;

    public SLHistoryAccountAdapter(SLLoginActivity activity, List<JSONObject> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View remove;

        Holder(View item) {
            super(item);
            name = item.findViewById(R.id.history_item_name);
            remove = item.findViewById(R.id.history_item_remove);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_history_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // optString gives an empty string for an absent key, so an entry without a username or
        // password shows an empty row instead of throwing.
        final String username = accounts.get(position).optString(SLConstant.Common.ACCOUNT_LIST_USERNAME);
        final String password = accounts.get(position).optString(SLConstant.Common.ACCOUNT_LIST_PASSWORD);
        holder.name.setText(username);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners capture the values read at bind time, and each bind replaces the
                // listeners on a recycled holder, so a tap always acts on the row currently shown.
                activity.setCurrentAccount(username, password);
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.removeHitoryAccount(username);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return accounts == null ? 0 : accounts.size();
    }
}
