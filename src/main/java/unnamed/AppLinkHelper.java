/*
 * Reads the privacy policy link from string resources, and packs a rating and its free-text
 * feedback into a Bundle that AnalyticsLogger logs under the event name feedback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.valnonix.twittervideogif.R;

/**
 * The privacy policy link, and the rating feedback, which is reported as an analytics event.
 */
public class AppLinkHelper {

    public static String getPrivacyPolicyUrl(Context context) {
        return context.getString(R.string.privacy_policy_url);
    }

    public static void sendFeedback(Context context, int rating, String feedback) {
        Bundle bundle = new Bundle();
        bundle.putInt("rating", rating);
        bundle.putString("feedback", feedback);
        AnalyticsLogger.logEvent(context, "feedback", bundle);
    }
}
