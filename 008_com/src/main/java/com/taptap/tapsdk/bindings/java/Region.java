/*
 * Mirrors native region codes: CN takes its value from TapSDKJNI, and Global and RND follow it by
 * one and two through the counter, so if CN were 5 they would be 6 and 7.
 */
package com.taptap.tapsdk.bindings.java;

public enum Region {
    CN(TapSDKJNI.Region_CN_get()),
    Global,
    RND;

    public final int getValue() { return value; }

    public static Region fromValue(int value)
    {
        Region[] enumValues = Region.class.getEnumConstants();
        if (value < enumValues.length && value >= 0 && enumValues[value].value == value)
        {
            return enumValues[value];
        }
        for (Region enumValue : enumValues)
        {
            if (enumValue.value == value) return enumValue;
        }
        throw new IllegalArgumentException("No enum " + Region.class + " with value " + value);
    }

    @SuppressWarnings("unused")
    private Region(int value) {
        this.value = value;
        RegionCounter.next = value + 1;
    }
    
    @SuppressWarnings("unused")
    private Region(Region swigEnum) {
        this.value = swigEnum.value;
        RegionCounter.next = this.value+1;
    }

    private Region() {
        this.value = RegionCounter.next++;
    }

    private final int value;

    /**
     * A separate holder class is used because an enum's constructors may not read the enum's own
     * non-constant static fields.
     */
    private static class RegionCounter {
        private static int next = 0;
    }
}
