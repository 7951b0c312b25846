/*
 * Wraps a native game record holding a client ID and an identify string; the no-argument
 * constructor allocates it, delete frees it, and SdkBridge.setCurrentGame passes its pointer to
 * the native side.
 */
package com.taptap.tapsdk.bindings.java;

public class BridgeGame {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected BridgeGame(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    swigCPtr = ptr;
  }

  protected static long getCPtr(BridgeGame info) {
    return (info == null) ? 0 : info.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native record only when owned; the pointer is zeroed either way, so repeated calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BindingsJNI.delete_BridgeGame(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setClientId(String value) {
    BindingsJNI.BridgeGame_client_id_set(swigCPtr, this, value);
  }

  public String getClientId() {
    return BindingsJNI.BridgeGame_client_id_get(swigCPtr, this);
  }

  public void setIdentify(String value) {
    BindingsJNI.BridgeGame_identify_set(swigCPtr, this, value);
  }

  public String getIdentify() {
    return BindingsJNI.BridgeGame_identify_get(swigCPtr, this);
  }

  public BridgeGame() {
    this(BindingsJNI.new_BridgeGame(), true);
  }
}
