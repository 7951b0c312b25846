/*
 * A title bar view that inflates its own layout and exposes a back button, the title text, the
 * bar's background color and a follow-web flag. All constructors chain to the three-argument one,
 * so init runs once and the child views are found before any setter can use them.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkweb.view.ITitleView;

public class TitleView extends RelativeLayout implements ITitleView {

    private TextView titleName;
    private TextView tvBack;
    private RelativeLayout rlTitleView;
    /**
     * Starts as true; this class only stores and returns it.
     */
    private boolean titleFollowWeb = true;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this as root attaches the layout's children directly, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_view_title_view, this);
        titleName = findViewById(R.id.tv_title_name);
        tvBack = findViewById(R.id.huo_sdk_tv_back);
        rlTitleView = findViewById(R.id.rl_title_view);
    }

    public void setBackOnClickListener(OnClickListener l) {
        tvBack.setOnClickListener(l);
    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    public String getTitle() {
        return titleName.getText().toString();
    }

    public void setTitleColor(String color) {
        // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException on
        // an unknown format.
        rlTitleView.setBackgroundColor(Color.parseColor(color));
    }

    public boolean isTitleFollowWeb() {
        return titleFollowWeb;
    }

    public void setTitleFollowWeb(boolean titleFollowWeb) {
        this.titleFollowWeb = titleFollowWeb;
    }
}
