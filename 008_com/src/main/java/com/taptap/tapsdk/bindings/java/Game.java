/*
 * Java peer of a native game object that native code can call back into; the public constructor
 * allocates and connects it, and the static GetCurrent and SetCurrent read and replace the game
 * the native side treats as current. Instance calls return its game ID and package name.
 */
package com.taptap.tapsdk.bindings.java;

public class Game {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Game(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    swigCPtr = ptr;
  }

  protected static long getCPtr(Game game) {
    return (game == null) ? 0 : game.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TapSDKJNI.delete_Game(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before delete so the native object is detached, not freed.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    TapSDKJNI.Game_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    TapSDKJNI.Game_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Game() {
    this(TapSDKJNI.new_Game(), true);
    TapSDKJNI.Game_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Wraps the current native game in a new wrapper that owns it, or returns null when none is set.
   */
  public static Game GetCurrent() {
    long cPtr = TapSDKJNI.Game_GetCurrent();
    return (cPtr == 0) ? null : new Game(cPtr, true);
  }

  public static void SetCurrent(Game game) {
    TapSDKJNI.Game_SetCurrent(Game.getCPtr(game), game);
  }

  public String GetGameID() {
    return TapSDKJNI.Game_GetGameID(swigCPtr, this);
  }

  public String GetPackageName() {
    return TapSDKJNI.Game_GetPackageName(swigCPtr, this);
  }
}
