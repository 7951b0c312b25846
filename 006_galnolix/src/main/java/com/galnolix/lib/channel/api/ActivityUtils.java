/*
 * Lists the app's live Activity objects by reading the platform's internal ActivityThread through
 * reflection, and checks that list for one exact Activity class name. getAllActivitys gets the
 * current thread object, reads its map of activity records, and takes the Activity out of each
 * record; isContainHZWXPayActivity scans that result.
 */
package com.galnolix.lib.channel.api;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityUtils {

    public static List<Activity> getAllActivitys() {
        List<Activity> mList = new ArrayList();
        // Any reflection failure is caught and logged, such as a missing class, method or field,
        // or denied access. Callers then get the Activities added before the failure, possibly an
        // empty list, and no exception.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            Object thread = activityThreadMethod.invoke(null);
            Field activity = activityThreadClass.getDeclaredField("mActivities");
            activity.setAccessible(true);
            Map<Object, Object> activities = (Map) activity.get(thread);
            for (Map.Entry<Object, Object> entry : activities.entrySet()) {
                Object object = entry.getValue();
                Class<?> activityClientClass = object.getClass();
                Field activityField = activityClientClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity ac = (Activity) activityField.get(object);
                mList.add(ac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static boolean isContainHZWXPayActivity() {
        List<Activity> activityList = getAllActivitys();
        for (Activity item : activityList) {
            Class itemClass = item.getClass();
            // The match is on the exact runtime class name, so a subclass of that class, having
            // its own name, does not count.
            if ("com.hzwx.sy.sdk.core.web.pay.PayActivity".equals(itemClass.getName())) {
                return true;
            }
        }
        return false;
    }

}
