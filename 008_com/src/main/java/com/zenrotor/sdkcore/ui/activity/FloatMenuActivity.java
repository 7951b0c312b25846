/*
 * Shows a half-screen menu panel: a list of entries and a fragment container. Entry 0 is a local
 * "Mine" fragment, and each later entry is a web fragment for one FloatItem URL from
 * ZenroTorManager's float info. initData builds the fragments and initEvent builds the menu items
 * from the same floatInfo.list, in the same order, each with Mine first. That lets an adapter
 * position index the fragment list directly. Tapping the outside area finishes the activity, and a
 * static flag tracks whether it is open.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.app.Fragment;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.adapter.MenuAdapter;
import com.zenrotor.sdkcore.domain.pojo.FloatInfo;
import com.zenrotor.sdkcore.domain.pojo.FloatItem;
import com.zenrotor.sdkcore.listener.ItemClickListener;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.fragment.HuoMenuMineFragment;
import com.zenrotor.sdkcore.ui.fragment.HuoMenuWebFragment;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuActivity extends DLBasePluginActivity implements ItemClickListener {
    private static final String TAG = "FloatMenuActivity";

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.recy_menu)
    RecyclerView recyMenu;

    private MenuAdapter menuAdapter;
    public static boolean isShowing = false;
    /**
     * Fragment i belongs to menu item i. Index 0 is always the Mine fragment.
     */
    private List<Fragment> fragments;
    private FloatInfo floatInfo;
    /**
     * Index of the fragment now visible. It starts at 0 to match the fragment that initEvent
     * commits first.
     */
    private int currentPos = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_menu);
        ButterKnife.bind(this);
        isShowing = true;
        initData();
        initView();
        initEvent();
    }



    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(HuoMenuMineFragment.newInstance());
        floatInfo = ZenroTorManager.getInstance().getFloatInfo();
        // With no float info, or an empty list, only the Mine fragment exists and the menu has a
        // single entry.
        if (floatInfo != null && floatInfo.list != null && floatInfo.list.size() > 0) {
            for (FloatItem floatItem : floatInfo.list) {
                fragments.add(HuoMenuWebFragment.newInstance(floatItem.getUrl(), false));
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        android.view.ViewGroup.LayoutParams params = llRoot.getLayoutParams();
        // The root takes half the screen height, for example 960 px on a 1920 px screen.
        params.height = DisplayUtil.getScreenHeight() / 2;
        llRoot.setLayoutParams(params);
        recyMenu.setLayoutManager(new LinearLayoutManager(that));
    }

    private void initEvent() {
        List<FloatItem> items = new ArrayList<>();
        // Copied into a new list, so inserting Mine below does not change the list that floatInfo
        // holds.
        if (floatInfo != null && floatInfo.list != null) items.addAll(floatInfo.list);
        FloatItem mine = new FloatItem();
        mine.setName(getString(R.string.Mine));
        // Inserting at index 0 shifts every server item up by one. This matches the fragment list,
        // where Mine was added before the web fragments.
        items.add(0, mine);
        menuAdapter = new MenuAdapter(that, items);
        menuAdapter.setItemClickListener(this);
        recyMenu.setAdapter(menuAdapter);

        // initData always adds Mine, so this holds and fragment 0 is placed into fl_container.
        if (fragments.size() > 0) {
            getFragmentManager().beginTransaction().replace(R.id.fl_container, fragments.get(0)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        super.onBackPressed();
    }

    @OnClick(R.id.ll_outside)
    public void outsideOutside() {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        showFragment(position);
    }

    private void showFragment(int pos) {
        // Tapping the entry that is already shown does nothing.
        if (currentPos == pos) {
            return;
        }
        // A fragment is added to the container on its first visit and only shown on later visits,
        // so each one keeps its state while hidden.
        if (fragments.get(pos).isAdded()) {
            getFragmentManager().beginTransaction().hide(fragments.get(currentPos)).show(fragments.get(pos)).commit();
        } else {
            getFragmentManager().beginTransaction().hide(fragments.get(currentPos)).add(R.id.fl_container, fragments.get(pos)).commit();
        }
        // Set after the commit so the next switch hides this fragment.
        currentPos = pos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
