/*
 * Sends offer analytics events through AnalyticsLogger, putting the source and the error under
 * "offer_from" and "offer_err", with null turned into empty strings. sendBundle drops the event
 * when the context is null or the event name is empty, and replaces a null bundle with an empty
 * one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class OfferReporter {
    public static void sendOffer(Context context, String event, String from) {
        // The error key is still sent, as an empty string, rather than being left out.
        sendOfferWithError(context, event, from, null);
    }

    public static void sendOfferWithError(Context context, String event, String from, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("offer_from", from == null ? "" : from);
        bundle.putString("offer_err", error == null ? "" : error);
        sendBundle(context, event, bundle);
    }

    public static void sendBundle(Context context, String event, Bundle bundle) {
        if (context != null && !TextUtils.isEmpty(event)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            AnalyticsLogger.logEvent(context, event, bundle);
        }
    }
}
