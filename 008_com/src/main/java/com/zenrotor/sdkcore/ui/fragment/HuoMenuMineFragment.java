/*
 * Inflates the mine-menu layout and keeps a reference to its RecyclerView. Nothing in this class
 * attaches an adapter or data to it.
 */
package com.zenrotor.sdkcore.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrotor.sdkcore.R;

public class HuoMenuMineFragment extends Fragment {

    private RecyclerView recyMine;

    /**
     * An empty Bundle is set so that getArguments() returns non-null.
     */
    public static HuoMenuMineFragment newInstance() {
        Bundle args = new Bundle();
        HuoMenuMineFragment fragment = new HuoMenuMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.huo_sdk_fragment_menu_mine, container, false);
        // Looked up on each onCreateView, so the field always points at the current view
        // hierarchy.
        recyMine = (RecyclerView) inflate.findViewById(R.id.recy_menu_mine);


        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
