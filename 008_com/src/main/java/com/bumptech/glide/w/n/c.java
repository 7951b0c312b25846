package com.bumptech.glide.w.n;

import android.support.annotation.NonNull;

/**
 * Verifies that an object isn't used again after it has been released back to its pool.
 */
public abstract class c {
  /**
   * Always false, so b() always returns c_2; b_2 would also keep where the release happened.
   */
  private static final boolean a = false;

  @NonNull
  public static c b() {
    return a ? new b_2() : new c_2();
  }

  /** Marks the object as released ({@code true}) or back in use ({@code false}). */
  abstract void a(boolean isRecycled);

  /**
   * Throws if the object has been released.
   *
   * @throws IllegalStateException if the object has been released.
   */
  public abstract void a();

  /**
   * The private constructor means only the nested classes here can extend c.
   */
  private c() {}

  private static class b_2 extends c {
    // Keeps the stack trace of the release for the error message.
    private volatile RuntimeException b;

    @Override
    public void a() {
      if (b != null) {
        throw new IllegalStateException("Already released", b);
      }
    }

    @Override
    void a(boolean isRecycled) {
      // A new exception is made at release time so its stack trace shows the release site.
      b = isRecycled ? new RuntimeException("Released") : null;
    }
  }

  private static class c_2 extends c {
    /**
     * Volatile, so a release on one thread is seen by a check on another.
     */
    private volatile boolean b;

    @Override
    public void a() {
      if (b) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void a(boolean isRecycled) {
      b = isRecycled;
    }
  }
}
