/*
 * Java peer of a native device object that native code can call back into: the public constructor
 * allocates it and connects this wrapper, and subclasses can supply the device type, directories,
 * ID and info. Static GetCurrent and SetCurrent read and replace the native current device.
 */
package com.taptap.tapsdk.bindings.java;

public class Device {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Device(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    swigCPtr = ptr;
  }

  protected static long getCPtr(Device device) {
    return (device == null) ? 0 : device.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PlatformJNI.delete_Device(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership first so delete only zeroes the pointer without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  /**
   * Updates both the Java flag and the native side's view of who owns the object.
   */
  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    PlatformJNI.Device_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    PlatformJNI.Device_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Device() {
    this(PlatformJNI.new_Device(), true);
    PlatformJNI.Device_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Each call wraps the current pointer in a new owning wrapper; a 0 pointer yields null.
   */
  public static Device GetCurrent() {
    long cPtr = PlatformJNI.Device_GetCurrent();
    return (cPtr == 0) ? null : new Device(cPtr, true);
  }

  public static void SetCurrent(Device dev) {
    PlatformJNI.Device_SetCurrent(Device.getCPtr(dev), dev);
  }

  /**
   * Exact Device instances use Device_GetDeviceType and subclass instances use the
   * SwigExplicitDevice entry; the int result goes through DeviceType.fromValue.
   */
  public DeviceType GetDeviceType() {
    return DeviceType.fromValue((getClass() == Device.class)
        ? PlatformJNI.Device_GetDeviceType(swigCPtr, this)
        : PlatformJNI.Device_GetDeviceTypeSwigExplicitDevice(swigCPtr, this));
  }

  public String GetCacheDir() {
    return PlatformJNI.Device_GetCacheDir(swigCPtr, this);
  }

  public String GetCaCertDir() {
    return PlatformJNI.Device_GetCaCertDir(swigCPtr, this);
  }

  public String GetDeviceID() {
    return PlatformJNI.Device_GetDeviceID(swigCPtr, this);
  }

  public DeviceInfo GetDeviceInfo() {
    long cPtr = PlatformJNI.Device_GetDeviceInfo(swigCPtr, this);
    return (cPtr == 0) ? null : new DeviceInfo(cPtr, true);
  }
}
