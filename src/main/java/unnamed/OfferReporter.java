package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class OfferReporter {
    public static void sendOffer(Context context, String str, String str2) {
        sendOfferWithError(context, str, str2, null);
    }

    public static void sendOfferWithError(Context context, String str, String str2, String str3) {
        Bundle bundle = new Bundle();
        String str4 = "";
        bundle.putString("offer_from", str2 == null ? str4 : str2);
        if (str3 != null) {
            str4 = str3;
        }
        bundle.putString("offer_err", str4);
        sendBundle(context, str, bundle);
    }

    public static void sendBundle(Context context, String str, Bundle bundle) {
        if (context != null && !TextUtils.isEmpty(str)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            AnalyticsLogger.logEvent(context, str, bundle);
        }
    }
}
