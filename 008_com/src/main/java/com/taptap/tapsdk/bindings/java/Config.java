/*
 * Java handle over a native Config consumed by SdkInit.init; it holds the SDK version, the region
 * and a duration-statistics flag, and the region crosses the boundary as its int code.
 */
package com.taptap.tapsdk.bindings.java;

public class Config {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Config(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    swigCPtr = ptr;
  }

  protected static long getCPtr(Config config) {
    return (config == null) ? 0 : config.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TapSDKJNI.delete_Config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSdkVersion(String value) {
    TapSDKJNI.Config_sdk_version_set(swigCPtr, this, value);
  }

  public String getSdkVersion() {
    return TapSDKJNI.Config_sdk_version_get(swigCPtr, this);
  }

  /**
   * A null region throws NullPointerException before any native call, because getValue is read
   * first.
   */
  public void setRegion(Region value) {
    TapSDKJNI.Config_region_set(swigCPtr, this, value.getValue());
  }

  /**
   * Maps the native int back through Region.fromValue, which throws IllegalArgumentException if
   * the code matches no constant.
   */
  public Region getRegion() {
    return Region.fromValue(TapSDKJNI.Config_region_get(swigCPtr, this));
  }

  public void setEnableDurationStatistics(boolean value) {
    TapSDKJNI.Config_enable_duration_statistics_set(swigCPtr, this, value);
  }

  public boolean isEnableDurationStatistics() {
    return TapSDKJNI.Config_enable_duration_statistics_get(swigCPtr, this);
  }

  public Config() {
    this(TapSDKJNI.new_Config(), true);
  }
}
