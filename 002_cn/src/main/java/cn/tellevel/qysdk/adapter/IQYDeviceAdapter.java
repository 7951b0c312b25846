/*
 * Reads device identifiers for an activity: the Android ID, the OAID either returned at once or
 * delivered later to a DeviceListener, and getSignCpid's value; register takes the application.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.app.Application;

import cn.tellevel.qysdk.listener.DeviceListener;

/**
 * Device identifiers; the SDK loads cn.tellevel.qysdk.QuYouDeviceAdapter by name.
 */
public interface IQYDeviceAdapter {
    void register(Application application);

    String getAndroidID(Activity activity);

    String getOAID(Activity activity);

    String getSignCpid(Activity activity);

    void getOAID(Activity activity, DeviceListener listener);
}
