// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
