/*
 * Activity lifecycle stages; ActivityDetector assigns only RESUME, PAUSE and DESTROY.
 */
package com.zenrotor.sdkcore.ui.floatview.util.activity;

public enum  ActivityLifeCycle {
    LIFE_ON_CREATE,
    LIFE_ON_START,
    LIFE_ON_RESTART,
    LIFE_ON_RESUME,
    LIFE_ON_PAUSE,
    LIFE_ON_STOP,
    LIFE_ON_DESTROY,
    LIFE_ON_NEW_INTENT
}
