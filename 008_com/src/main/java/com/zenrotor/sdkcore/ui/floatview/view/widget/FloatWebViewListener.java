package com.zenrotor.sdkcore.ui.floatview.view.widget;

/**
 * 悬浮框内部activity的相关回调。
 * 需要使用则按需实现。
 */

public interface FloatWebViewListener {
    /**
     * 返回键按下时回调
     */
    void onPressBackListener();
}
