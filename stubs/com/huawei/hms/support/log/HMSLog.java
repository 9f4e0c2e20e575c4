/* Stand-in for Huawei HMS's HMSLog (not served by any registry here): writes to Android's log. */
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
