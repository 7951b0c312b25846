/*
 * Checks that a host app hooks the SDK into its activity lifecycle correctly and remembers which
 * SDK calls have been made. recordCall logs each method name once, together with its first-call
 * time. When onResume arrives, recordCall compares the init time with the onStart and onResume
 * times and loads names saved on earlier runs. Saved names live as one comma-separated string
 * under the apiStatus key of the AllApiStatus preferences, and they are read and written on
 * background threads.
 */
package com.gateway.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LifecycleTracker {

    private Context mContext;
    /**
     * Names recorded by recordCall during this run, in call order. This list and storedApis are
     * guarded by this object's lock.
     */
    public List<String> calledApis = new ArrayList<>(10);
    public List<String> storedApis = new ArrayList<>(10);
    /**
     * First-call time in milliseconds for each name in calledApis.
     */
    public Map<String, Long> callTimes = new HashMap();
    private static LifecycleTracker instance = null;

    public static LifecycleTracker getInstance() {
        if (instance == null) {
            instance = new LifecycleTracker();
        }
        return instance;
    }

    /**
     * Takes the application context from N7277SDK. It is used only to open the preferences file.
     */
    public LifecycleTracker() {
        mContext = N7277SDK.getInstance().getApplication();
    }


    public static void checkLaunchActivity(Activity activity) {
        // Only these channels are checked; any other channel returns after a debug log.
        String[] channels = {"0", "59", "38"};
        if (!Arrays.asList(channels).contains(SdkConfig.config.getCurrChannel())) {
            DebugLogger.log("channel(" + SdkConfig.config.getCurrChannel() + ") 不需要检查Activity");
            return;
        }
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        Set<String> category = intent.getCategories();

        // The launcher activity is the one started with ACTION_MAIN and CATEGORY_LAUNCHER.
        // getCategories can be null when the intent carries no categories.
        boolean flag = Intent.ACTION_MAIN.equals(action) && category != null && category.contains(Intent.CATEGORY_LAUNCHER);

        if (flag) {
            N7277Log.eLog("Launch activity Check", "<<<<<<<Is launch activity <<<<<<<");
        } else {
            N7277Log.eLog("Launch activity Check", "<<<<<<<not launch activity <<<<<<<");
        }

        final boolean isSingleTask = ActivityLaunchModes.isSingleTaskActivity(activity);
        // An error is recorded unless the activity is both the launcher entry and declared
        // singleTask.
        if (!flag || !isSingleTask) {
            N7277Log.eLog("launch Activity检查", activity.getClass().getName() + "该Activity没按文档设置");
            ErrorLog.record(activity.getClass().getName() + "该Activity没按文档设置");
        }
    }


    public final synchronized void recordCall(String methodName) {
        // A name already called in this run, or saved on an earlier run, is ignored, so callTimes
        // keeps first-call times only. Saved names reach storedApis only after onResume has loaded
        // them.
        if (calledApis.contains(methodName) || storedApis.contains(methodName)) {
            return;
        }
        calledApis.add(methodName);
        callTimes.put(methodName, System.currentTimeMillis());
        // onResume was timed just above, so the order check always finds its entry.
        if (methodName.equals("onResume")) {
            checkLifecycleOrder();
            loadApiStatus();
        }
        if ("onExitResult".equals(methodName)) {
            appendApiStatus(methodName);
        }
    }


    private void checkLifecycleOrder() {
        // Without an init entry the check stops with an error. Example: init at 1000 ms and
        // onStart at 900 ms gives the onStart error, while init at 800 ms passes both checks.
        Long initTime = 0L;
        if (callTimes.containsKey("init")) {
            initTime = callTimes.get("init");
        } else {
            N7277Log.eLog("SeptemSdk_init", "onResume结束，但没执行sdk的init、onCreate！");
            ErrorLog.record("生命周期接入不正确：onResume在sdk的init、onCreate之前执行");
            return;
        }
        Long time = 0L;
        if (callTimes.containsKey("onStart")) {
            time = callTimes.get("onStart");
            if (initTime > time) {
                N7277Log.eLog("SeptemSdk_init", "sdk的init、onCreate接口不能迟于onStart");
                ErrorLog.record("生命周期接入不正确：sdk的init、onCreate接口不能迟于onStart");
                return;
            }
        }

        time = 0L;
        if (callTimes.containsKey("onResume")) {
            time = callTimes.get("onResume");
            if (initTime > time) {
                N7277Log.eLog("SeptemSdk_init", "sdk的init、onCreate接口不能迟于onResume");
                ErrorLog.record("生命周期接入不正确：sdk的init、onCreate接口不能迟于onResume");
                return;
            }
        }
        Log.d("SeptemSdk_init", "初始化的时间点正确！");
    }

    /**
     * True for the visual channel or for any nonzero check value.
     */
    public static boolean isTestMode() {
        String currChannel = SdkConfig.config.getCurrChannel();
        int check = SdkConfig.config.getCheck();
        return currChannel.equals("visual") || check != 0;
    }

    private void loadApiStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                String status = preferences.getString("apiStatus", null);
                if (status != null) {
                    // The split list has a fixed size, so it is copied into storedApis under the
                    // lock, because recordCall reads that list.
                    List<String> res = Arrays.asList(status.split(","));
                    synchronized (LifecycleTracker.this) {
                        storedApis.addAll(res);
                    }
                }
            }
        }).start();
    }

    public final void saveApiStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                List<String> newApis = new ArrayList<>();
                synchronized (LifecycleTracker.this) {
                    // Names called in this run are removed from storedApis and written first,
                    // followed by the remaining older names. Example: called [init, onResume] and
                    // stored [init, login] give "init,onResume,login" and leave storedApis as
                    // [login].
                    for (final String calledApi : calledApis) {
                        if (storedApis.contains(calledApi)) {
                            storedApis.remove(calledApi);
                        }
                    }

                    newApis.addAll(calledApis);
                    newApis.addAll(storedApis);
                }
                StringBuilder buffer = new StringBuilder();
                for (String newApi : newApis) {
                    buffer.append(newApi + ",");
                }
                String s = buffer.toString();
                // Drops the trailing comma. When there is nothing to save, an empty string is
                // written.
                if (s.length() > 0) {
                    s = s.substring(0, s.length() - 1);
                }

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("apiStatus", s);
                editor.commit();
            }
        }).start();
    }


    private void appendApiStatus(final String methodName) {
        if (TextUtils.isEmpty(methodName)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                String originalStatus = preferences.getString("apiStatus", null);
                // contains is a substring test, so the name also counts as present when it is part
                // of a longer saved name.
                if (!TextUtils.isEmpty(originalStatus) && originalStatus.contains(methodName)) {
                    return;
                }

                String s = "";
                if (TextUtils.isEmpty(originalStatus)) {
                    s = methodName;
                } else {
                    s = originalStatus + (originalStatus.endsWith(",") ? "" : ",") + methodName;
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("apiStatus", s);
                editor.commit();
            }
        }).start();
    }
}
