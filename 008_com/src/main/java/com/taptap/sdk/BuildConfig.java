package com.taptap.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.taptap.sdk";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 31807001;
    public static final String VERSION_NAME = "3.18.7";
    public static final int SDK_VERSION_CODE = 31807001;
    public static final String SDK_VERSION_NAME = "3.18.7";
}
