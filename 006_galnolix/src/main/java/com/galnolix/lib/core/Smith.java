/*
 * Finds a field by walking up from the target's class through each superclass, makes it
 * accessible, and then reads or writes it on the target. The lookup runs again on every get and
 * set, and nothing is cached.
 */
package com.galnolix.lib.core;

import java.lang.reflect.Field;

/**
 * Reads and writes a (private) field of an object by name, searching the superclasses too.
 */
public class Smith<T> {

    private final Object target;
    private final String fieldName;

    public Smith(Object target, String fieldName) {
        this.target = target;
        this.fieldName = fieldName;
    }

    /**
     * The first class in the chain that declares the name wins, so a subclass field hides a
     * same-named one higher up. NoSuchFieldException is thrown once the walk has passed Object.
     */
    private Field field() throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    public T get() throws NoSuchFieldException, IllegalAccessException {
        return (T) field().get(target);
    }

    public void set(T value) throws NoSuchFieldException, IllegalAccessException {
        field().set(target, value);
    }
}
