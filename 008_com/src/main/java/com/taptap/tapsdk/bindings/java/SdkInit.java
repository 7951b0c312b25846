package com.taptap.tapsdk.bindings.java;

/**
 * 
 * @brief 初始化 SDK 接口
 * 
 */

public class SdkInit {
    //初始化SDK
    public static boolean init(Config config) {
        // Returns the native result; a null config reaches native code as pointer 0.
        return TapSDKJNI.Init(Config.getCPtr(config),config) ;
    }
}
