/*
 * Fans out activity lifecycle events: the hosting activity calls the matching method on the single
 * Plugins instance. That instance passes the same arguments to each registered wrapper in list
 * order. The list is filled once in the private constructor and is not changed afterwards, so a
 * new platform plugin has to be added there. A wrapper that does not override a hook inherits the
 * empty default, so forwarding every event to every wrapper has no effect on wrappers that ignore
 * it.
 */
package com.sy.sdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件中心
 */
public class Plugins {
    private static Plugins instance;

    /**
     * Created lazily: the first call builds the instance and, through the constructor, every
     * plugin wrapper.
     */
    public static Plugins getInstance() {
        if (instance == null) {
            instance = new Plugins();
        }
        return instance;
    }

    private final List<APluginWrapper> pluginWrappers = new ArrayList<>();

    private Plugins() {
        // Constructing the YMWrapper here also stores it as YMWrapper's static instance, so its
        // callback classes reach this same object through YMWrapper.getInstance().
        pluginWrappers.add(new YMWrapper());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Wrappers see each event in list order, and an exception escaping one wrapper would skip
        // the later ones. YMWrapper's overrides catch SDK errors themselves.
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onBackPressed(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onBackPressed(activity);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onCreate(activity, savedInstanceState);
        }
    }

    public void onDestroy(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onNewIntent(activity, intent);
        }
    }

    public void onPause(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onPause(activity);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onRestart(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onResume(activity);
        }
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onSaveInstanceState(activity, outState);
        }
    }

    public void onStart(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onStop(activity);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onWindowFocusChanged(activity, hasFocus);
        }
    }
}
