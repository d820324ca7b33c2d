// Stand-in for the ad network's load callback: the ad network is not rebuilt here.
package unnamed;

/**
 * Told when an ad placement has loaded or failed. Subclasses override what they need and call
 * super.
 */
public class AdLoadCallback {

    public void onAdLoaded() {
    }

    public void onAdError() {
    }
}
