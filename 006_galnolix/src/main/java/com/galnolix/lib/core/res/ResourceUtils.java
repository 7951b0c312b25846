/*
 * Swaps an Activity's resources for the external ones from ResHelper, both on the Activity and on
 * its underlying ContextImpl, then clears the cached themes so they are rebuilt against the new
 * resources. It first walks the activity's class hierarchy to find the mResources and mTheme
 * fields. If either field or the external Resources is missing, it logs which one and returns
 * without changing anything. The writes happen through reflection.
 */
package com.galnolix.lib.core.res;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galnolix.lib.core.Smith;
import com.galnolix.lib.utils.Log91;

import java.lang.reflect.Field;

public class ResourceUtils {
    private static ResourceUtils instance;

    private ResourceUtils() {

    }

    public static ResourceUtils getInstance() {
        if (instance == null) {
            instance = new ResourceUtils();
        }
        return instance;
    }


    public void injectResource(Activity activity, ClassLoader classLoader) {
        if (activity == null) {
            return;
        }
        //主要是为了mResources
        Class<?> clazz = activity.getClass();
        Field resourceField = null;
        // getDeclaredField only sees fields declared on that exact class, so each level without
        // the field throws, logs a stack trace and moves to the superclass. The loop stops at the
        // first match or after Object.
        while (clazz != null && resourceField == null) {
            try {
                Field declaredField = clazz.getDeclaredField("mResources");
                declaredField.setAccessible(true);
                resourceField = declaredField;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                clazz = clazz.getSuperclass();
            }
        }
        Field mThemefield = null;
        clazz = activity.getClass();
        while (clazz != null && mThemefield == null) {
            try {
                Field declaredField = clazz.getDeclaredField("mTheme");
                declaredField.setAccessible(true);
                mThemefield = declaredField;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                clazz = clazz.getSuperclass();
            }
        }


        // The activity is used as the context only if ResHelper has not been created yet.
        ResHelper resHelper = ResHelper.getInstance(activity);
        Resources mExternalRes = resHelper.getResources();
        if (mExternalRes == null || mThemefield == null || resourceField == null) {
            Log91.e("externalRes ==", " null-->" + (mExternalRes == null));
            Log91.e("resourcesField == ", "null-->" + (resourceField == null));
            Log91.e("themeField == ", "null-->" + (mThemefield == null));
            return;
        }


        try {
            // ContextImpl is loaded through the given class loader to reach its own mResources and
            // mTheme declarations.
            Class<?> wrapperClass = classLoader.loadClass("android.app.ContextImpl");
            Field field1 = wrapperClass.getDeclaredField("mResources");
            Field field2 = wrapperClass.getDeclaredField("mTheme");
            field1.setAccessible(true);
            field2.setAccessible(true);
            //这里用的Smith
            Context mBase = new Smith<Context>(activity, "mBase").get();
            // If the activity's mBase value is a wrapper rather than ContextImpl, one more mBase
            // level is read; no deeper unwrapping is tried.
            if (!mBase.getClass().getName().equals("android.app.ContextImpl")) {
                mBase = new Smith<Context>(mBase, "mBase").get();
            }
            field1.set(mBase, mExternalRes);
            if (resourceField != null) {
                resourceField.set(activity, mExternalRes);
            }
            // Nulling mTheme on both the activity and its base forces the theme to be recreated
            // from the new resources the next time it is requested.
            mThemefield.set(activity, null); //onCreate 重新创建 mThemefield
            field2.set(mBase, null);
            Log91.e("resdev", "设置外置资源成功");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
