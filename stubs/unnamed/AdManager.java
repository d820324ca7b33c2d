// Stand-in for the ad network behind the app's ad calls: the ad network is not rebuilt here.
// Every placement serves a placeholder: a load succeeds, and showing draws the given template.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import java.util.HashSet;
import java.util.Set;

public class AdManager {
    private static final Set<String> loaded = new HashSet<>();

    public static void loadAd(Context context, String placement, AdLoadCallback callback) {
        loaded.add(placement);
        new Handler(Looper.getMainLooper()).post(callback::onAdLoaded);
    }

    public static void preloadAd(Context context, String placement) {
        loaded.add(placement);
    }

    public static boolean isAdLoaded(Context context, String placement) {
        return loaded.contains(placement);
    }

    public static boolean isAdAvailable(Context context, String placement) {
        return loaded.contains(placement);
    }

    public static boolean isAdEnabled(Context context, String placement) {
        return true;
    }

    public static boolean shouldShowAds(Context context) {
        return true;
    }

    public static void showNativeAd(Context context, String placement, RelativeLayout container, int layoutId) {
        container.removeAllViews();
        LayoutInflater.from(context).inflate(layoutId, container, true);
    }

    public static void showAd(Context context, String placement, RelativeLayout container, int layoutId) {
        showNativeAd(context, placement, container, layoutId);
    }

    /**
     * A full-screen ad: the placeholder shows nothing.
     */
    public static void show(Activity activity, String placement) {
    }
}
