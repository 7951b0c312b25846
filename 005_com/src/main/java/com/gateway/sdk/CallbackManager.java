package com.gateway.sdk;

import android.content.Context;

import com.n7277p.sdk.interfaces.IActivityCallback;

import dalvik.system.DexFile;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class CallbackManager {
    private static CallbackManager instance;
    public final List<IActivityCallback> callbacks = new ArrayList();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    public static Class<?> findImplementation(Context context, String packageName, Class<?> superClass1, Class<?> superClass2) {
        try {
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> enumeration = dexFile.entries();
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                if (className.startsWith(packageName)) {
                    try {
                        Class<?> clazz1 = Class.forName(className);
                        if (!clazz1.isInterface() && !Modifier.isAbstract(clazz1.getModifiers()) && (superClass1.isAssignableFrom(clazz1) || superClass2.isAssignableFrom(clazz1))) {
                            dexFile.close();
                            return clazz1;
                        }
                    } catch (ClassNotFoundException | NoClassDefFoundError e) {
                        e.printStackTrace();
                    }
                }
            }
            dexFile.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }
}
