package com.bumptech.glide.w.n;

import android.support.annotation.NonNull;
import androidx.core.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for constructing commonly used {@link Pools.Pool} implementations.
 */
public final class FactoryPools {
  /**
   * Default capacity used by b(); 20 instances are kept at most, and more can still be created.
   */
  private static final int b = 20;
  private static final String a = "FactoryPools";

  @NonNull
  public static <T extends f> Pools.Pool<T> a(int size, @NonNull d<T> factory) {
    // SimplePool is not thread-safe, so this pool must stay on one thread; b(int, d) uses
    // SynchronizedPool for shared use.
    return a(new Pools.SimplePool<T>(size), factory);
  }

  @NonNull
  public static <T extends f> Pools.Pool<T> b(int size, @NonNull d<T> factory) {
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> a(int size) {
    // The resetter clears each list on release, so an acquired list always starts empty.
    return a(new Pools.SynchronizedPool<List<T>>(size), new d<List<T>>() {
      @NonNull
      @Override
      public List<T> a() {
        return new ArrayList<>();
      }
    }, new g<List<T>>() {
      @Override
      public void a(@NonNull List<T> object) {
        object.clear();
      }
    });
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> b() {
    return a(b);
  }

  @NonNull
  private static <T extends f> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool, @NonNull d<T> factory) {
    // Objects of type f are returned to the pool unchanged, because the resetter used here does
    // nothing.
    return a(pool, factory, FactoryPools.<T>a());
  }

  @NonNull
  private static <T> Pools.Pool<T> a(
          @NonNull Pools.Pool<T> pool, @NonNull d<T> factory, @NonNull g<T> resetter) {
    return new e<>(pool, factory, resetter);
  }

  private FactoryPools() {}

  private static final g<Object> c =
      new g<Object>() {
        @Override
        public void a(@NonNull Object object) {
          // Do nothing.
        }
      };

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> g<T> a() {
    // The unchecked cast holds because c ignores its argument, so one instance serves every T.
    return (g<T>) c;
  }

  /**
   * Wraps a pool so that an empty pool falls back to the factory and each f has its released flag
   * kept up to date.
   */
  private static final class e<T> implements Pools.Pool<T> {
    private final d<T> a;

    private final Pools.Pool<T> c;

    private final g<T> b;

    e(@NonNull Pools.Pool<T> pool, @NonNull d<T> factory, @NonNull g<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      T result = c.acquire();
      // An empty pool yields null; the factory then creates a new instance that the pool never
      // counted.
      if (result == null) {
        result = a.a();
        if (Log.isLoggable(FactoryPools.a, Log.VERBOSE)) {
          Log.v(FactoryPools.a, "Created new " + result.getClass());
        }
      }
      // Clear the released flag before handing out, so checks on c pass while the object is in
      // use.
      if (result instanceof f) {
        ((f) result).d().a(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof f) {
        ((f) instance).d().a(true /*isRecycled*/);
      }
      // The reset runs before the pool gets the instance, and it runs even if the pool is full and
      // release returns false.
      b.a(instance);
      return c.release(instance);
    }
  }

  /**
   * Allows creation of objects to be moved out of our pool implementations.
   *
   * @param <T> The type of object to be created.
   */
  public interface d<T> {
    T a();
  }

  /**
   * Allows cleanup of objects before they're added to a pool to be re-used.
   *
   * @param <T> The type of object to reset.
   */
  public interface g<T> {
    void a(@NonNull T object);
  }

  /**
   * An interface for objects that can be added to a memory {@link Pools.Pool} that also holds on to a
   * {@link c} implementation tracking whether the object has been released.
   */
  public interface f {
    @NonNull
    c d();
  }
}
