/*
 * Forwards to android.util.Log at debug, info and warn level, and prints only while debugEnabled
 * is true.
 */
package unnamed;

import android.util.Log;

class DebugLog {
    /**
     * Gates all three methods. Its default value, false, suppresses every message.
     */
    private static boolean debugEnabled;

    static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    static void warn(String tag, String message) {
        if (debugEnabled) {
            Log.w(tag, message);
        }
    }

}
