/*
 * Java mirror of the native device type codes: Local, Sandbox and Cloud receive 0, 1 and 2 from a
 * counter in declaration order, and fromValue turns a native int back into a constant.
 */
package com.taptap.tapsdk.bindings.java;

public enum DeviceType {
    Local,
    Sandbox,
    Cloud;

    public final int getValue() { return value; }

    /**
     * Tries the array index first, then a linear search; for example, 1 returns Sandbox directly,
     * while 3 matches nothing and throws IllegalArgumentException.
     */
    public static DeviceType fromValue(int value)
    {
        DeviceType[] enumValues = DeviceType.class.getEnumConstants();
        if (value < enumValues.length && value >= 0 && enumValues[value].value == value)
        {
            return enumValues[value];
        }
        for (DeviceType enumValue : enumValues)
        {
            if (enumValue.value == value) return enumValue;
        }
        throw new IllegalArgumentException("No enum " + DeviceType.class + " with value " + value);
    }

    @SuppressWarnings("unused")
    private DeviceType(int value) {
        this.value = value;
        DeviceTypeCounter.next = value + 1;
    }
    
    @SuppressWarnings("unused")
    private DeviceType(com.taptap.tapsdk.bindings.java.DeviceType swigEnum) {
        this.value = swigEnum.value;
        DeviceTypeCounter.next = this.value+1;
    }

    private DeviceType() {
        this.value = DeviceTypeCounter.next++;
    }

    private final int value;

    private static class DeviceTypeCounter {
        private static int next = 0;
    }
}
