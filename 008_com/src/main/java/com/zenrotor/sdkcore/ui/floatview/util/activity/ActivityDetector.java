/*
 * Tracks the app's top activity and foreground state and reports changes to registered listeners.
 * On API 14 and later it listens to application activity lifecycle callbacks; otherwise a
 * UIHandler task polls the top activity once per second. A nested detector separately polls
 * foreground state once per second and signals only when that state flips. Adding the first
 * listener starts detection and removing the last one stops it, and every signal copies the
 * listener list first, so listeners may register or unregister from inside a callback.
 */
package com.zenrotor.sdkcore.ui.floatview.util.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkcore.HuoApplicationHelper;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.floatview.looper.UIHandler;
import com.zenrotor.sdkcore.ui.floatview.util.base.Check;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityDetector {

    // holding listener go first
    // every time we change the activity listener, running listener should a snap shot of it
    private List<ActivityChangedListener> holdingListener = new ArrayList<>();
    private List<ActivityChangedListener> runningListener = new ArrayList<>();

    private Application.ActivityLifecycleCallbacks activityCallback;
    /**
     * Polling task used when lifecycle callbacks are not registered; it keeps reposting itself
     * until this field is set to null.
     */
    Runnable applicationCallbackTrick;
    /**
     * True while detection is running; start and stop check it, so repeated calls do nothing.
     */
    private boolean applicationCallbackSet;

    Activity currentActivity;
    /**
     * Set only by checkActivityExist and signalOnPaused, and null until the first of these runs,
     * so isForegroundRunning is false before then.
     */
    private ActivityLifeCycle currentLifeCycle;
    private ForegroundDetector foregroundDetector;

    public ActivityDetector(){
        // Seeds the current activity at construction, before any callbacks are registered.
        setCurrentActivity(getTopActivityByReflection());
        foregroundDetector = new ForegroundDetector(this);
    }

    static public ActivityDetector getInstance(){
        return SingletonHolder.instance;
    }

    private void syncAllListener(){
        runningListener.clear();
        runningListener.addAll(holdingListener);
    }

    private void signalOnChanged(Activity oldAct, Activity newAct){
        syncAllListener();

        for(ActivityChangedListener l : runningListener){
            l.onChanged(oldAct, newAct);
        }
    }

    final void signalOnDestroy(Activity activity){
        syncAllListener();

        for(ActivityChangedListener l : runningListener){
            l.onDestroy(activity);
        }
    }

    /**
     * The lifecycle is marked paused before listeners run, so a listener that calls
     * isForegroundRunning already sees false.
     */
    final void signalOnPaused(Activity activity){
        currentLifeCycle = ActivityLifeCycle.LIFE_ON_PAUSE;
        syncAllListener();

        for(ActivityChangedListener l : runningListener){
            l.onPaused(activity);
        }
    }

    final void signalOnForegroundChanged(boolean isForeground, Activity activity){
        syncAllListener();

        for(ActivityChangedListener l : runningListener){
            l.onForegroundChanged(isForeground, activity);
        }
    }

    /**
     * A new activity is stored and reported as a change; the same activity again only updates the
     * lifecycle state. Because onActivityStarted and onActivityResumed both call this, start
     * reports a change for activity B and resume then marks B as resumed.
     */
    final void refreshCurrentActivity(Activity activity){
        if(currentActivity != activity){
            Activity oldActivity = currentActivity;
            setCurrentActivity(activity);
            signalOnChanged(oldActivity, activity);
        }else{
            checkActivityExist(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerActivityCallback(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activityCallback = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    refreshCurrentActivity(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    refreshCurrentActivity(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityPaused(Activity activity) {
                    signalOnPaused(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                signalOnDestroy(activity);
                    if(currentActivity == activity){
                        setCurrentActivity(null);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            };
            Utils.getApp().registerActivityLifecycleCallbacks(activityCallback);

            // The callback object was just created, so this always sets the flag to true here.
            applicationCallbackSet = (null != activityCallback);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void unregisterActivityCallback(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Asserts that a callback was registered, using a localized message from the SDK
            // resources.
            Check.d(null != activityCallback, ZenroTorManager.getInstance().getResources().getString(R.string.CallRegisterCallBackFirst));

            Utils.getApp().unregisterActivityLifecycleCallbacks(activityCallback);

            activityCallback = null;
            applicationCallbackSet = false;
        }
    }

    private void initActivityCallbackBackward(){

        applicationCallbackTrick = new Runnable() {
            @Override
            public void run() {
                // Falls back to reflection for the top activity; if none is found, the last known
                // activity is reported as destroyed when finishing, otherwise as paused.
                Activity lastActivity = getTopActivityByReflection();
                if(null != lastActivity){
                    refreshCurrentActivity(lastActivity);
                }else if(null != currentActivity){
                    if(currentActivity.isFinishing()){
                        signalOnDestroy(currentActivity);
                    }else{
                        signalOnPaused(currentActivity);
                    }
                }

                // Reposting only while the field is non-null lets stop end the loop by clearing
                // it, even if a run is in progress.
                if(null != applicationCallbackTrick){
                    UIHandler.postDelayed(applicationCallbackTrick, 1000);
                }
            }
        };
    }

    private void setCurrentActivity(Activity act){
        currentActivity = act;
    }

    private void checkActivityExist(Activity current){
        // A null or finishing activity is treated as destroyed; anything else as resumed.
        if(null != current && !current.isFinishing()){
            currentLifeCycle = ActivityLifeCycle.LIFE_ON_RESUME;
        }else{
            currentLifeCycle = ActivityLifeCycle.LIFE_ON_DESTROY;
        }
    }

    public void start(){
        if(!applicationCallbackSet){
            // Lifecycle callbacks are preferred; polling starts at once with a 0ms delay only when
            // callbacks are not used and no polling task exists yet.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && null == activityCallback){
                registerActivityCallback();
            }else if(null == applicationCallbackTrick){
                initActivityCallbackBackward();
                UIHandler.postDelayed(applicationCallbackTrick, 0);
                applicationCallbackSet = true;
            }

            // Foreground polling runs in both modes; its start cancels any earlier task, so only
            // one polling chain exists.
            foregroundDetector.start();
        }
    }

    public void stop(){
        if(applicationCallbackSet){
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                unregisterActivityCallback();
            }else if(null != applicationCallbackTrick){
                UIHandler.removeCallbacks(applicationCallbackTrick);
                applicationCallbackTrick = null;
            }

            foregroundDetector.stop();

            applicationCallbackSet = false;
            // Clearing the current activity makes getTop look it up again after a restart.
            currentActivity = null;
        }
    }

    public void registerActivityChangedListener(ActivityChangedListener listener){
        // A null listener triggers a Check.d assertion and is otherwise ignored.
        if(null == listener){
            Check.d(false);
            return;
        }

        // Duplicate registrations are ignored; start is called for each new listener but does
        // nothing once running.
        if(!holdingListener.contains(listener)){
            holdingListener.add(listener);
            start();
        }
    }

    public void unregisterActivityChangedListener(ActivityChangedListener listener){
        if(null == listener){
            Check.d(false);
            return;
        }

        if(holdingListener.contains(listener)){
            holdingListener.remove(listener);

            // Detection stops when the last listener is removed.
            if(holdingListener.isEmpty()){
                stop();
            }
        }
    }

    public boolean isForegroundRunning(){
        // Requires both a resumed lifecycle state and a foreground app as last sampled by the
        // foreground poller, which can lag by up to a second.
        return ActivityLifeCycle.LIFE_ON_RESUME == currentLifeCycle && foregroundDetector.isForeGround();
    }


    public boolean isForegroundRunningExceptScreenLocked() {
        return isForegroundRunning() && (!HuoApplicationHelper.isScreenLocked());
    }

    /**
     * 获取顶层 activity
     */
    public Activity getTop() {
        // Looks the activity up lazily if none is stored; Check.d asserts on null, but null is
        // still returned.
        ensureCurrentActivity();
        Check.d(null != currentActivity);
        return currentActivity;
    }

    private void ensureCurrentActivity() {
        if (null == currentActivity) {
            currentActivity = getTopActivityByReflection();
        }
    }

    /**
     * 反射获取Activity
     */
    public static Activity getTopActivityByReflection() {
        // The SDK's main activity is preferred whenever it is set, so the reflective search runs
        // only without one.
        if (ZenroTorManager.getInstance().getMainActivity() != null) {
            return ZenroTorManager.getInstance().getMainActivity();
        }

        // 获取顶层activity名，作为加速搜索当前activity的索引
        String topActivityClassName = HuoApplicationHelper.getTopComponentClassName();
        if (TextUtils.isEmpty(topActivityClassName)) {
            return null;
        }

        // Gets the process's ActivityThread through its static currentActivityThread method; null
        // at any step ends the search with null.
        Object activityThread = ReflectUtils.reflect("android.app.ActivityThread")
                .method("currentActivityThread")
                .get();

        if (null == activityThread) {
            return null;
        }

        // 搜索所有的activity
        Map activities = ReflectUtils.reflect(activityThread)
                .field("mActivities").get();
        if (null == activities) {
            return null;
        }

        // Each activity record is matched by its intent's component class name, and the first
        // match's activity field is returned.
        for (Object activityRecord : activities.values()) {
            Intent intent = ReflectUtils.reflect(activityRecord)
                    .field("intent").get();
            if (null != intent) {
                if (topActivityClassName.equals(intent.getComponent().getClassName())) {
                    return ReflectUtils.reflect(activityRecord)
                            .field("activity")
                            .get();

                }
            }
        }
        return null;
    }

    // 白名单处理，当前未启用
    public boolean isInWhiteList(ComponentName componentName) {
        // Always returns false, so no component is ever treated as whitelisted.
        return false;
    }

    static private class SingletonHolder{
        static private ActivityDetector instance = new ActivityDetector();
    }

    class ForegroundDetector{

        final ActivityDetector parentDetector;

        Runnable detectorTask;
        boolean isForeground;

        private ForegroundDetector(ActivityDetector parent){
            parentDetector = parent;
            // The foreground state is sampled once at construction so the first poll only signals
            // a real change.
            isForeground = AppUtils.isAppForeground();
        }

        public boolean isForeGround(){
            return isForeground;
        }

        public void start(){
            if(null != detectorTask){
                UIHandler.removeCallbacks(detectorTask);
            }

            detectorTask = new Runnable() {
                @Override
                public void run() {
                    boolean oldForeground = isForeground;
                    boolean currentForeground = AppUtils.isAppForeground();

                    // Listeners are notified only when the state flips, together with the top
                    // activity at that moment.
                    if (currentForeground != oldForeground) {
                        isForeground = currentForeground;

                        parentDetector.signalOnForegroundChanged(isForeground, ActivityUtils.getTopActivity());
                    }


                    // Reposts every 1000ms until stop clears detectorTask.
                    if(null != detectorTask){
                        UIHandler.postDelayed(detectorTask, 1000);
                    }
                }
            };

            UIHandler.postDelayed(detectorTask, 1000);
        }

        public void stop(){
            if(null != detectorTask){
                UIHandler.removeCallbacks(detectorTask);
                detectorTask = null;
            }
        }
    }

    public static interface ActivityChangedListener {
        /**
         * 顶层界面改变
         *
         * @param oldActivity 旧的界面
         * @param newActivity 新的界面
         */
        public void onChanged(Activity oldActivity, Activity newActivity);

        public void onDestroy(Activity activity);

        public void onPaused(Activity activity);

        public void onForegroundChanged(boolean isForeground, Activity activity);
    }
}
