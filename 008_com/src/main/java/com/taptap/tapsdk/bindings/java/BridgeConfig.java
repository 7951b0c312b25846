/*
 * Java handle over a native configuration struct: the no-argument constructor allocates it, each
 * accessor forwards one field read or write through BindingsJNI, and delete frees it once.
 * SdkBridge.initSdk passes its raw pointer to the native side. Region and device type are plain
 * ints meant to hold the BindingsConstants codes.
 */
package com.taptap.tapsdk.bindings.java;

public class BridgeConfig {
  /**
   * When true, delete frees the native struct; the flag is cleared before the free so a second
   * call cannot free again.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Address of the native struct; 0 means none or already released, which getCPtr also reports for
   * a null wrapper.
   */
  private transient long swigCPtr;

  protected BridgeConfig(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    swigCPtr = ptr;
  }

  protected static long getCPtr(BridgeConfig config) {
    return (config == null) ? 0 : config.swigCPtr;
  }

  /**
   * Garbage collection frees the native struct through delete if the caller never did.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the pointer is zeroed whether or not this wrapper owned it, so
   * later calls return at once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BindingsJNI.delete_BridgeConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each accessor passes the wrapper itself with the pointer, keeping it reachable during the
   * native call so the finalizer cannot release the struct underneath it.
   */
  public void setDeviceId(String value) {
    BindingsJNI.BridgeConfig_device_id_set(swigCPtr, this, value);
  }

  public String getDeviceId() {
    return BindingsJNI.BridgeConfig_device_id_get(swigCPtr, this);
  }

  public void setSdkVersion(String value) {
    BindingsJNI.BridgeConfig_sdk_version_set(swigCPtr, this, value);
  }

  public String getSdkVersion() {
    return BindingsJNI.BridgeConfig_sdk_version_get(swigCPtr, this);
  }

  public void setCacheDir(String value) {
    BindingsJNI.BridgeConfig_cache_dir_set(swigCPtr, this, value);
  }

  public String getCacheDir() {
    return BindingsJNI.BridgeConfig_cache_dir_get(swigCPtr, this);
  }

  public void setCaDir(String value) {
    BindingsJNI.BridgeConfig_ca_dir_set(swigCPtr, this, value);
  }

  public String getCaDir() {
    return BindingsJNI.BridgeConfig_ca_dir_get(swigCPtr, this);
  }

  public void setRegion(int value) {
    BindingsJNI.BridgeConfig_region_set(swigCPtr, this, value);
  }

  public int getRegion() {
      return BindingsJNI.BridgeConfig_region_get(swigCPtr, this);
  }

  public void setDeviceType(int value) {
    BindingsJNI.BridgeConfig_device_type_set(swigCPtr, this, value);
  }

  public int getDeviceType() {
    return BindingsJNI.BridgeConfig_device_type_get(swigCPtr, this);
  }

  public void setEnableDurationStatistics(boolean value) {
    BindingsJNI.BridgeConfig_enable_duration_statistics_set(swigCPtr, this, value);
  }

  public boolean isEnableDurationStatistics() {
    return BindingsJNI.BridgeConfig_enable_duration_statistics_get(swigCPtr, this);
  }
    public void setEngine(String value) {
      BindingsJNI.BridgeConfig_engine_set(swigCPtr, this, value);
    }

    public String getEngine() {
      return BindingsJNI.BridgeConfig_engine_get(swigCPtr, this);
    }

    public void setModel(String value) {
      BindingsJNI.BridgeConfig_model_set(swigCPtr, this, value);
    }

    public String getModel() {
      return BindingsJNI.BridgeConfig_model_get(swigCPtr, this);
    }

    public void setPlatform(String value) {
      BindingsJNI.BridgeConfig_platform_set(swigCPtr, this, value);
    }

    public String getPlatform() {
      return BindingsJNI.BridgeConfig_platform_get(swigCPtr, this);
    }

  /**
   * Allocates a fresh native struct that this wrapper owns.
   */
  public BridgeConfig() {
    this(BindingsJNI.new_BridgeConfig(), true);
  }
}
