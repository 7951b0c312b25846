/*
 * Java peer of a native user object that native code can call back into, built with or without a
 * client ID and connected on construction. Static GetCurrent and SetCurrent read and replace the
 * native current user; instance calls report the user ID, the user name and whether Tap info is
 * present.
 */
package com.taptap.tapsdk.bindings.java;

public class TdsUser {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TdsUser(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    swigCPtr = ptr;
  }

  protected static long getCPtr(TdsUser user) {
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
        TapSDKJNI.delete_TDSUser(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Dropping ownership first means delete detaches without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    TapSDKJNI.TDSUser_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    TapSDKJNI.TDSUser_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public TdsUser(String clientId) {
    this(TapSDKJNI.new_TDSUser__SWIG_0(clientId), true);
    TapSDKJNI.TDSUser_director_connect(this, swigCPtr, true, true);
  }

  public TdsUser() {
    this(TapSDKJNI.new_TDSUser__SWIG_1(), true);
    TapSDKJNI.TDSUser_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Returns a new owning wrapper on each call, or null when the native pointer is 0.
   */
  public static TdsUser GetCurrent() {
    long cPtr = TapSDKJNI.TDSUser_GetCurrent();
    return (cPtr == 0) ? null : new TdsUser(cPtr, true);
  }

  public static void SetCurrent(TdsUser user) {
    TapSDKJNI.TDSUser_SetCurrent(TdsUser.getCPtr(user), user);
  }

  public boolean ContainTapInfo() {
    return TapSDKJNI.TDSUser_ContainTapInfo(swigCPtr, this);
  }

  /**
   * Exact TdsUser instances call TDSUser_GetUserId, while subclasses use the SwigExplicitTDSUser
   * entry.
   */
  public String GetUserId() {
    return (getClass() == TdsUser.class)
        ? TapSDKJNI.TDSUser_GetUserId(swigCPtr, this)
        : TapSDKJNI.TDSUser_GetUserIdSwigExplicitTDSUser(swigCPtr, this);
  }

  public String GetUserName() {
    return TapSDKJNI.TDSUser_GetUserName(swigCPtr, this);
  }
}
