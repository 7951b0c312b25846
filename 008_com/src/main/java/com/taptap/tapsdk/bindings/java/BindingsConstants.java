/*
 * Exposes native device-type and region codes as int constants, each read once from BindingsJNI
 * when the interface initializes; BridgeConfig setters take them.
 */
package com.taptap.tapsdk.bindings.java;

public interface BindingsConstants {
  public final static int devTypeLocal = BindingsJNI.DEV_TYPE_LOCAL_get();
  public final static int devTypeSandbox = BindingsJNI.DEV_TYPE_SANDBOX_get();
  public final static int devTypeCloud = BindingsJNI.DEV_TYPE_CLOUD_get();
  public final static int regionCn = BindingsJNI.REGION_CN_get();
  public final static int regionGlobal = BindingsJNI.REGION_GLOBAL_get();
  public final static int regionRnd = BindingsJNI.REGION_RND_get();
}
