// Stand-in for the analytics service: events go to the Android log under the tag "AnalyticsLogger".
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AnalyticsLogger {

    public static void logEvent(Context context, String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        for (String key : params.keySet()) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("AnalyticsLogger", line.toString());
    }
}
