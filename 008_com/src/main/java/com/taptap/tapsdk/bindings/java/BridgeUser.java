/*
 * Wraps a native user record with a user ID and a flag for whether it carries Tap info;
 * SdkBridge.setCurrentUser sends its pointer to the native side.
 */
package com.taptap.tapsdk.bindings.java;

public class BridgeUser {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected BridgeUser(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    swigCPtr = ptr;
  }

  /**
   * Returns 0 for a null user, so setCurrentUser(null) passes a zero pointer.
   */
  protected static long getCPtr(BridgeUser user) {
    return (user == null) ? 0 : user.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BindingsJNI.delete_BridgeUser(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUserId(String value) {
    BindingsJNI.BridgeUser_user_id_set(swigCPtr, this, value);
  }

  public String getUserId() {
    return BindingsJNI.BridgeUser_user_id_get(swigCPtr, this);
  }

  public void setContainTapInfo(boolean value) {
    BindingsJNI.BridgeUser_contain_tap_info_set(swigCPtr, this, value);
  }

  public boolean isContainTapInfo() {
    return BindingsJNI.BridgeUser_contain_tap_info_get(swigCPtr, this);
  }

  /**
   * Allocates a native record owned by this wrapper and released by delete or finalization.
   */
  public BridgeUser() {
    this(BindingsJNI.new_BridgeUser(), true);
  }
}
