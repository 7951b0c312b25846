/*
 * Shows a vertical list of five certificate types, and when one is tapped it posts that choice on
 * the default EventBus and closes. The entry to preselect comes in as the string extra "POS".
 * initData parses it before initView hands it to the adapter, so initData must run first. A static
 * flag is true from onCreate until onDestroy, so other code can check whether the picker is open.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.adapter.CertTypeAdapter;
import com.zenrotor.sdkcore.domain.pojo.CertType;
import com.zenrotor.sdkcore.event.ChangeCertEvent;
import com.zenrotor.sdkcore.listener.ItemClickListener;
import com.zenrotor.sdkcore.ui.floatview.util.ui.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthTypeSelectActivity extends DLBasePluginActivity implements ItemClickListener {
    private List<CertType> certTypes;
    /**
     * Index of the preselected entry, passed to CertTypeAdapter. It stays 0, the first entry, when
     * the "POS" extra is missing or empty.
     */
    private int pos = 0;
    private CertTypeAdapter adapter;
    /**
     * Static, so it is shared by every instance and readable without one. It is set only in
     * onCreate and onDestroy.
     */
    public static boolean isShowing = false;

    @BindView(R.id.recy_cert_type)
    RecyclerView recyCertType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_type_select);
        // Must follow setContentView so recyCertType can be found in the layout, because initView
        // uses it right away.
        ButterKnife.bind(this);
        isShowing = true;
        initData();
        initView();
    }

    private void initData() {
        certTypes = new ArrayList<>();
        // Each CertType id equals its index in the list, so a click position, a "POS" value and an
        // id all name the same entry.
        certTypes.add(new CertType(0, getString(R.string.IDCard)));
        certTypes.add(new CertType(1, getString(R.string.PermitOfHKAndMacao)));
        certTypes.add(new CertType(2, getString(R.string.IDCardOfHKAndMacao)));
        certTypes.add(new CertType(3, getString(R.string.Passport)));
        certTypes.add(new CertType(4, getString(R.string.MilitaryPoliceIDCard)));
        String typeStr = getIntent().getStringExtra("POS");
        if (!TextUtils.isEmpty(typeStr)) {
            // A value such as "3" preselects the entry at index 3. Non-numeric text makes parseInt
            // throw NumberFormatException here.
            pos = Integer.parseInt(typeStr);
        }
    }

    private void initView() {
        recyCertType.setLayoutManager(new LinearLayoutManager(that));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(that, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ViewHelper.getDrawable(R.drawable.huo_divider_item_decoration));
        recyCertType.addItemDecoration(itemDecoration);
        adapter = new CertTypeAdapter(that, certTypes, pos);
        adapter.setItemClickListener(this);
        recyCertType.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // The event carries the CertType object at the tapped position. The post runs before
        // finish, so subscribers get it while this activity still exists.
        EventBus.getDefault().post(new ChangeCertEvent(certTypes.get(position)));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
