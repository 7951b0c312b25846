/*
 * Builds a debug string for any object by reflection, and is used to log the channel's login
 * callback data. Arrays list their elements, and other objects list their non-static fields for
 * each class up the superclass chain. The static visited list holds every object seen during one
 * top-level call, so a repeated or cyclic reference prints "..." instead of recursing.
 */
package com.quicksdk.apiadapter.batu;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class Tool {

    private static ArrayList<Object> visited = new ArrayList<Object>();

    public static String toString(Object obj) {
        // Only the outermost call sees an empty list, so only that call clears it in the finally
        // block, after all nested calls have finished.
        boolean top = visited.isEmpty();
        try {
        if (obj == null) return "null";
        // ArrayList.contains compares with equals, so an object equal to one already printed is
        // also shown as "...".
        if (visited.contains(obj)) return "...";
        visited.add(obj);
        Class clazz = obj.getClass();
        if (clazz == String.class) return (String) obj;

        if (clazz.isArray()) {
            StringBuilder r = new StringBuilder(clazz.getComponentType() + "[]{");
            for (int i = 0; i < Array.getLength(obj); i++) {
                if (i > 0) r.append(",");
                Object val = Array.get(obj, i);
                // Primitive elements are appended as boxed values; object elements go through
                // toString again.
                if (clazz.getComponentType().isPrimitive()) r.append(val);
                else r.append(toString(val));
            }
            return r + "}";
        }

        StringBuilder r = new StringBuilder(clazz.getName());
        // Each class level adds its own "Name[...]" section, so a subclass with one superclass
        // produces two lines.
        do {
            r.append(clazz.getName() + "[");
            Field[] fields = clazz.getDeclaredFields();
            // Makes private fields readable, so f.get below does not throw IllegalAccessException.
            AccessibleObject.setAccessible(fields, true);
            for (Field f : fields) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    // The first field in a section follows "[" directly; each later field is
                    // separated by a comma.
                    if (!r.toString().endsWith("[")) r.append(",");
                    r.append(f.getName()).append("=");
                    try {
                        Class t = f.getType();
                        Object val = f.get(obj);
                        if (t.isPrimitive()) r.append(val);
                        else r.append(toString(val));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            r.append("]\n");
            clazz = clazz.getSuperclass();
        } while (clazz != Object.class);
        return r.toString();
        } finally {
            if (top) visited.clear();
        }
    }

}
