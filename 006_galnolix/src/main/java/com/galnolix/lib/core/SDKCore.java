/*
 * Holds the SDK's global plugin state: the class loader injected into the running app, an event
 * observable and a queue of pending host events. resetSystemClassLoader finds the app context's
 * class loader by reflection and swaps in an InjectClassLoader that tries the external loader
 * first. sendEvent queues each event and, once hasComplete is true, drains the queue onto the main
 * thread, where each event goes to the observable.
 */
package com.galnolix.lib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnolix.lib.utils.Log91;
import com.galnolix.plugin.bridge.HostObservable;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 *描述：SDK注入、核心
 */
public class SDKCore {

    private static final String TAG = "sdk007_PluginLauncher";
    /**
     * Events queued while this is false wait until managerQueue runs, which the next sendEvent
     * after it turns true also triggers.
     */
    public static boolean hasComplete = false;
    private static PropertiesInfo info;
    private static InjectClassLoader injectClassLoader;
    public static String mAppId;

    private static HostObservable eventObservable = new HostObservable();
    private static Handler handler = new Handler(Looper.getMainLooper()) {
    };
    private static LinkedList<Runnable> queues = new LinkedList<>();

    public static HostObservable getEventObservable() {
        return eventObservable;
    }

    public static InjectClassLoader getSystemClassLoader() {
        return injectClassLoader;
    }

    public static void managerQueue() {
        if (queues.size() > 0) {
            Runnable runnable = null;
            try {
                runnable = queues.removeFirst();
            } catch (NoSuchElementException e) {
                e.printStackTrace();
            }
            if (runnable != null) {
                // Every event gets the same 200 ms delay, so they run on the main thread in queue
                // order.
                handler.postDelayed(runnable, 200);
            }
            // Each call removes one event, so the recursion depth equals the number of queued
            // events.
            managerQueue();
        }
    }

    public static void resetSystemClassLoader(Context context, ClassLoader external) throws NoSuchFieldException, IllegalAccessException {
        Context base = (Context) new Smith(context, "mBase").get();
        // If the first mBase is itself a wrapper rather than the platform ContextImpl, one more
        // level is unwrapped; deeper nesting is not followed.
        if (!base.getClass().getName().equals("android.app.ContextImpl")) {
            base = (Context) new Smith(base, "mBase").get();
        }
        boolean isBaseApp = false;
        ClassLoader baseLoader = null;
        Smith smithMClassLoader = new Smith(base, "mClassLoader");
        try {
            baseLoader = (ClassLoader) smithMClassLoader.get();
            if (baseLoader != null) {
                isBaseApp = true;
            }
        } catch (Exception e) {
            Log91.i(TAG, "mBaseAppRuntimeClassLoader" + e.getMessage());
        }
        //获取LoadedApk
        Smith smithMParent = null;
        if (baseLoader == null) {
            try {
                Object packageInfo = new Smith(base, "mPackageInfo").get();
                smithMParent = new Smith(packageInfo, "mClassLoader");
                baseLoader = (ClassLoader) smithMParent.get();
            } catch (Exception e) {
                Log91.i(TAG, "mPackageInfo mClassLoader：" + e.getMessage());
            }
        }
        //用注入的类加载器替换原有的mClassLoader
        injectClassLoader = new InjectClassLoader(baseLoader, external);
        if (smithMParent != null) {
            smithMParent.set(injectClassLoader);
        }
        if (isBaseApp) {
            smithMClassLoader.set(injectClassLoader);
        }
    }

    //事件先入队列，初始化完成后依次分发
    public static void sendEvent(final String eventJson) {
        queues.add(new Runnable() {
            @Override
            public void run() {
                try {
                    if (eventJson != null && !eventJson.equals("")) {
                        SDKCore.getEventObservable().setChangeByData(eventJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (hasComplete)
            SDKCore.managerQueue();
    }




}
