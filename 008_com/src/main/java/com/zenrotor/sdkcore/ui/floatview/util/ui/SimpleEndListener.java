package com.zenrotor.sdkcore.ui.floatview.util.ui;

import android.view.animation.Animation;

/**
 * An animation listener that only needs the end.
 */
public abstract class SimpleEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
