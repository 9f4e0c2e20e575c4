/*
 * Thin wrappers that send a tagged message to android.util.Log at info, error, debug or verbose
 * level; prefixing "" turns a null message into the text null.
 */
package app.util2;

import android.util.Log;

public class LogUtil {

    public static void logInfo(String tag, String message) {
        Log.i(tag, "" + message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, "" + message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void log(String tag, String message) {
        Log.v(tag, "" + message);
    }

}
