package com.gateway.sdk;

import android.app.Activity;

import java.lang.reflect.Constructor;

/**
 * Finds the channel's adapter in com.n7277p.channel (an implementation of the interface or a
 * subclass of the base) and builds it with the game activity; null when the package has none.
 */
public final class ImplementationResolver {

    public static <T> T resolve(Activity activity, Class<T> type, Class<?> base) {
        Class<? extends T> clazz = CallbackManager.findImplementation(activity, "com.n7277p.channel", type, base);
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<? extends T> constructor = clazz.getConstructor(Activity.class);
            return constructor.newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
