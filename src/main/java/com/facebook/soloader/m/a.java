package com.facebook.soloader.m;

import com.facebook.soloader.SoLoader;
import com.facebook.soloader.i_2;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class a {
  public static i_2 a;

  /**
   * Loads the named native library. Fails with IllegalStateException until the static delegate is
   * set. Outside Android it returns false when the name is already in SoLoader.h and skips
   * loading. On Android it needs SoLoader's state to be set first.
   */
  public static boolean a(String str) {
    synchronized (a.class) {
      if (a == null) {
        throw new IllegalStateException(
            "NativeLoader has not been initialized.  To use standard native library loading, call "
                + "NativeLoader.init(new SystemDelegate()).");
      }
    }
    ReentrantReadWriteLock reentrantReadWriteLock = SoLoader.c;
    reentrantReadWriteLock.readLock().lock();
    try {
      if (SoLoader.d_4 == null) {
        // Outside of Android the plain system loader is used
        if (!"http://www.android.com/".equals(System.getProperty("java.vendor.url"))) {
          synchronized (SoLoader.class) {
            boolean z = !SoLoader.h.contains(str);
            if (z) {
              System.loadLibrary(str);
            }
            return z;
          }
        }
        // Checks a second time under a nested read lock before reporting that SoLoader has not
        // been initialized.
        reentrantReadWriteLock.readLock().lock();
        try {
          if (SoLoader.d_4 == null) {
            throw new RuntimeException("SoLoader.init() not yet called");
          }
        } finally {
          reentrantReadWriteLock.readLock().unlock();
        }
      }
    } finally {
      reentrantReadWriteLock.readLock().unlock();
    }
    // Runs after the read lock is released. The short name becomes the platform file name, for
    // example "foo" becomes "libfoo.so" on Android.
    return SoLoader.d(System.mapLibraryName(str), str, null, 2, null);
  }
}
