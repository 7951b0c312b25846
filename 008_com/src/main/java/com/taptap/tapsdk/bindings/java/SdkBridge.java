/*
 * Static entry points that forward initialization, the current game and user, and window
 * foreground or background events to BindingsJNI; a null argument goes through as a zero pointer.
 */
package com.taptap.tapsdk.bindings.java;

public class SdkBridge implements BindingsConstants {
    
  public static void initSdk(BridgeConfig config) {
    BindingsJNI.InitSDK(BridgeConfig.getCPtr(config), config);
  }

  public static void onWindowForeground() {
    BindingsJNI.OnWindowForeground();
  }

  public static void setCurrentGame(BridgeGame info) {
    BindingsJNI.SetCurrentGame(BridgeGame.getCPtr(info), info);
  }

  public static void setCurrentUser(BridgeUser info) {
    BindingsJNI.SetCurrentUser(BridgeUser.getCPtr(info), info);
  }

  public static void onWindowBackground() {
    BindingsJNI.OnWindowBackground();
  }
}
