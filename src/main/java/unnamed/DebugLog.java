package unnamed;

import android.util.Log;

class DebugLog {
    private static boolean debugEnabled;

    static void debug(String str, String str2) {
        if (debugEnabled) {
            Log.d(str, str2);
        }
    }

    static void info(String str, String str2) {
        if (debugEnabled) {
            Log.i(str, str2);
        }
    }

    static void warn(String str, String str2) {
        if (debugEnabled) {
            Log.w(str, str2);
        }
    }

}
