/*
 * Finds a concrete class at runtime that extends or implements one of two given types, searching
 * only classes whose names fall under a given package. The app's own dex file is scanned first. If
 * opening or reading the dex throws, the search falls back to listing the package's directory or
 * jar entry through the class loader. It also keeps one shared, lazily created holder for a list
 * of activity callbacks.
 */
package com.gateway.sdk;

import android.content.Context;

import com.n7277p.sdk.interfaces.IActivityCallback;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

public final class CallbackManager {
    private static CallbackManager instance;
    /**
     * Public and mutable. Callers add and read entries directly on this one shared list.
     */
    public final List<IActivityCallback> callbacks = new ArrayList();

    private CallbackManager() {
    }

    /**
     * Creates the single instance on first use and returns that same object on every later call.
     */
    public static CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T> findImplementation(Context context, String packageName, Class<T> superClass1, Class<?> superClass2) {
        try {
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> enumeration = dexFile.entries();
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                if (className.startsWith(packageName)) {
                    try {
                        // A class that fails to load is logged and skipped, so one bad entry does
                        // not end the scan.
                        Class<?> clazz1 = Class.forName(className);
                        if (!clazz1.isInterface() && !Modifier.isAbstract(clazz1.getModifiers()) && (superClass1.isAssignableFrom(clazz1) || superClass2.isAssignableFrom(clazz1))) {
                            // The dex is closed before the early return, because the normal close
                            // further down is not reached on this path.
                            dexFile.close();
                            return (Class<? extends T>) clazz1;
                        }
                    } catch (ClassNotFoundException | NoClassDefFoundError e) {
                        e.printStackTrace();
                    }
                }
            }
            dexFile.close();
        } catch (Exception e2) {
            e2.printStackTrace();
            // no dex file to scan (a JVM host): the package's classes are found by name
            return findByName(packageName, superClass1, superClass2);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> findByName(String packageName, Class<T> superClass1, Class<?> superClass2) {
        String path = packageName.replace('.', '/');
        List<String> classNames = new ArrayList<>();
        try {
            URL url = CallbackManager.class.getClassLoader().getResource(path);
            if (url != null && "file".equals(url.getProtocol())) {
                for (String file : new File(url.toURI()).list()) {
                    classNames.add(file);
                }
            } else if (url != null && "jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only entries directly inside the package folder. For path "a/b",
                    // "a/b/C.class" is kept and "a/b/c/D.class" is not.
                    if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.substring(path.length() + 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting by name makes the first match the same on every run, whatever order the
        // directory or jar lists its entries in.
        Collections.sort(classNames);
        for (String file : classNames) {
            // Skips resources and nested or anonymous classes, whose file names contain "$".
            if (!file.endsWith(".class") || file.contains("$")) {
                continue;
            }
            try {
                // Removes the six-character ".class" suffix, so "Foo.class" loads as packageName +
                // ".Foo".
                Class<?> clazz = Class.forName(packageName + "." + file.substring(0, file.length() - 6));
                if (!clazz.isInterface() && !Modifier.isAbstract(clazz.getModifiers()) && (superClass1.isAssignableFrom(clazz) || superClass2.isAssignableFrom(clazz))) {
                    return (Class<? extends T>) clazz;
                }
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
