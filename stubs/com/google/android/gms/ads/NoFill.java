/* Stand-in for Google Mobile Ads (not served by any registry here): no ad ever loads. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Runs a load's failure callback on the main thread, as the SDK does. */
public final class NoFill {
    private NoFill() {
    }

    public static void report(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
