/*
 * Wraps a native window object and offers static calls reporting that the app window moved to the
 * foreground or background; those calls need no Window instance.
 */
package com.taptap.tapsdk.bindings.java;

//  应用窗口状态
public class Window {
  private transient boolean memOwn;
  private transient long cPtr;

  protected Window(long ptr, boolean memoryOwn) {
    memOwn = memoryOwn;
    cPtr = ptr;
  }

  protected static long getCPtr(Window window) {
    return (window == null) ? 0 : window.cPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  protected void setMemOwn(boolean own) {
    memOwn = own;
  }

  /**
   * Frees the native window only when owned, then zeroes the pointer so later calls do nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        PlatformJNI.delete_Window(cPtr);
      }
      cPtr = 0;
    }
  }

  public Window() {
    this(PlatformJNI.new_Window(), true);
  }

  //  应用窗口进入前台
  public static void moveToForeground() {
    PlatformJNI.Window_OnForeground();
  }

  //  应用窗口进入后台
  public static void moveToBackground() {
    PlatformJNI.Window_OnBackground();
  }
}
