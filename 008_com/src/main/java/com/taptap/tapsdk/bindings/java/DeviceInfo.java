/*
 * Java handle over a native record describing the device and the app: app version and package
 * name, OS and device versions, model, platform, memory and storage sizes, CPU, engine and network
 * details. Device.GetDeviceInfo returns one of these as an owning wrapper, and callers can also
 * allocate one and fill it field by field. Every field is a string, including the RAM and ROM
 * sizes.
 */
package com.taptap.tapsdk.bindings.java;

public class DeviceInfo {
  /**
   * True when this wrapper is responsible for freeing the native record.
   */
  private transient boolean memOwn;
  /**
   * Native address; 0 after delete or when no record exists.
   */
  private transient long cPtr;

  protected DeviceInfo(long ptr, boolean memoryOwn) {
    memOwn = memoryOwn;
    cPtr = ptr;
  }

  /**
   * A null wrapper yields a 0 pointer.
   */
  protected static long getCPtr(DeviceInfo info) {
    return (info == null) ? 0 : info.cPtr;
  }

  /**
   * Finalization releases the native record through delete if the caller has not.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized; it zeroes the pointer even when the record is not owned, so accessors called
   * afterwards pass 0 to the native side.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        PlatformJNI.delete_DeviceInfo(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Changes the owner flag without touching the native record, so that a later delete either frees
   * the record or only detaches from it.
   */
  protected void setMemOwn(boolean own) {
    memOwn = own;
  }

  /**
   * Each setter and getter passes this wrapper along with the pointer so it stays reachable during
   * the native call.
   */
  public void setAppVersion(String value) {
    PlatformJNI.DeviceInfo_app_version_set(cPtr, this, value);
  }

  public String getAppVersion() {
    return PlatformJNI.DeviceInfo_app_version_get(cPtr, this);
  }

  public void setAppPackageName(String value) {
    PlatformJNI.DeviceInfo_app_package_name_set(cPtr, this, value);
  }

  public String getAppPackageName() {
    return PlatformJNI.DeviceInfo_app_package_name_get(cPtr, this);
  }

  public void setDeviceVersion(String value) {
    PlatformJNI.DeviceInfo_device_version_set(cPtr, this, value);
  }

  public String getDeviceVersion() {
    return PlatformJNI.DeviceInfo_device_version_get(cPtr, this);
  }

  public void setModel(String value) {
    PlatformJNI.DeviceInfo_model_set(cPtr, this, value);
  }

  public String getModel() {
    return PlatformJNI.DeviceInfo_model_get(cPtr, this);
  }

  public void setOsVersion(String value) {
    PlatformJNI.DeviceInfo_os_version_set(cPtr, this, value);
  }

  public String getOsVersion() {
    return PlatformJNI.DeviceInfo_os_version_get(cPtr, this);
  }

  public void setPlatform(String value) {
    PlatformJNI.DeviceInfo_platform_set(cPtr, this, value);
  }

  public String getPlatform() {
    return PlatformJNI.DeviceInfo_platform_get(cPtr, this);
  }

  public void setRamSize(String value) {
    PlatformJNI.DeviceInfo_ram_size_set(cPtr, this, value);
  }

  public String getRamSize() {
    return PlatformJNI.DeviceInfo_ram_size_get(cPtr, this);
  }

  public void setRomSize(String value) {
    PlatformJNI.DeviceInfo_rom_size_set(cPtr, this, value);
  }

  public String getRomSize() {
    return PlatformJNI.DeviceInfo_rom_size_get(cPtr, this);
  }

  public void setAndroidId(String value) {
    PlatformJNI.DeviceInfo_android_id_set(cPtr, this, value);
  }

  public String getAndroidId() {
    return PlatformJNI.DeviceInfo_android_id_get(cPtr, this);
  }

  public void setCpuInfo(String value) {
    PlatformJNI.DeviceInfo_cpu_info_set(cPtr, this, value);
  }

  public String getCpuInfo() {
    return PlatformJNI.DeviceInfo_cpu_info_get(cPtr, this);
  }

  public void setEngine(String value) {
    PlatformJNI.DeviceInfo_engine_set(cPtr, this, value);
  }

  public String getEngine() {
    return PlatformJNI.DeviceInfo_engine_get(cPtr, this);
  }

  public void setMobileType(String value) {
    PlatformJNI.DeviceInfo_mobile_type_set(cPtr, this, value);
  }

  public String getMobileType() {
    return PlatformJNI.DeviceInfo_mobile_type_get(cPtr, this);
  }

  public void setNetworkType(String value) {
    PlatformJNI.DeviceInfo_network_type_set(cPtr, this, value);
  }

  public String getNetworkType() {
    return PlatformJNI.DeviceInfo_network_type_get(cPtr, this);
  }

  /**
   * Allocates an empty native record owned by this wrapper.
   */
  public DeviceInfo() {
    this(PlatformJNI.new_DeviceInfo(), true);
  }
}
