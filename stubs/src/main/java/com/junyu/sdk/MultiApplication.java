// Stands in for the 8U channel SDK's Application base class (com.junyu.sdk): a plain Application.
package com.junyu.sdk;

import android.app.Application;

public class MultiApplication extends Application {
    public MultiApplication(int mode) {
    }
}
