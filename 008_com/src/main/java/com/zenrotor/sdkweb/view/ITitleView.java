package com.zenrotor.sdkweb.view;

import android.view.View;

/**
 * The title bar over a web page.
 */
public interface ITitleView {
    void setTitle(String title);

    String getTitle();

    void setTitleColor(String color);

    boolean isTitleFollowWeb();

    void setTitleFollowWeb(boolean titleFollowWeb);

    void setBackOnClickListener(View.OnClickListener listener);
}
