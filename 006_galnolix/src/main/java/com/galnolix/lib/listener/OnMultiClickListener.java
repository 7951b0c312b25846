/*
 * Debounces clicks using static state shared by every instance: a click on a new view id always
 * passes, and repeat clicks on the same id pass at most once a second.
 */
package com.galnolix.lib.listener;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static int lastViewId = -1;
    private static long lastClickTime = 0;
    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        //如果点击的不是同一个view
        if (lastViewId != v.getId()) {
            lastViewId = v.getId();
            lastClickTime = currentTime;
            //新view的第一次点击放行
            onMultiClick(v);
            return;
        }
        // 如果两次点击的时间差超过MIN_CLICK_DELAY_TIME,重置最后一次点击的时间
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            onMultiClick(v);
            lastClickTime = currentTime;
        }
    }
}
