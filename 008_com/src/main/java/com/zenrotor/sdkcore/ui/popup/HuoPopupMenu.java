/*
 * Shows a focusable popup holding a list of four fixed entries and reports the tapped entry to an
 * optional listener. The constructor inflates the layout and builds the list. A click clears every
 * selection flag, marks the tapped item, notifies the listener and then closes the popup.
 */
package com.zenrotor.sdkcore.ui.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenrotor.sdkcore.R;

import java.util.ArrayList;
import java.util.List;

public class HuoPopupMenu extends PopupWindow {

    private OnItemOnClickListener mItemOnClickListener;
    /**
     * 上下文
     */
    private Context mContext;

    private ListView mListView;

    public HuoPopupMenu(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public HuoPopupMenu(Context context, int width, int height) {
        mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background is set so that, with outside touch enabled, taps outside the popup
        // can dismiss it on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(width);
        setHeight(height);

        View view = LayoutInflater.from(mContext).inflate(R.layout.huo_sdk_popup_menu, null);
        setContentView(view);
        initUI(view);
    }

    private void initUI(View view) {
        mListView = (ListView) view.findViewById(R.id.title_list);
        HuoPopupItem obj1 = new HuoPopupItem("平台币", "（余额：100）");
        HuoPopupItem obj2 = new HuoPopupItem("游戏币", "（余额：100）");
        HuoPopupItem obj3 = new HuoPopupItem("优惠券", "");
        HuoPopupItem obj4 = new HuoPopupItem("暂不使用", "");
        // The list is final so the click handler can capture it. It is the same list the adapter
        // draws from, so flags set in the handler show the next time rows are bound.
        final List<HuoPopupItem> itemList = new ArrayList<HuoPopupItem>();
        itemList.add(obj1);
        itemList.add(obj2);
        itemList.add(obj3);
        itemList.add(obj4);
        HuoPopupAdapter adapter = new HuoPopupAdapter(mContext, itemList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection changes only when a listener is registered. Without one, the tap just
                // closes the popup.
                if (mItemOnClickListener != null) {
                    for (HuoPopupItem item : itemList) {
                        item.setSelect(false);
                    }
                    itemList.get(position).setSelect(true);
                    mItemOnClickListener.onItemClick(itemList.get(position), position);
                }
                dismiss();
            }
        });
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(HuoPopupItem item, int position);
    }
}
