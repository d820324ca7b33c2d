/*
 * Holds one flag, false by default; setShowAd stores it and shouldOpenHistory returns it
 * unchanged.
 */
package unnamed;

/**
 * Posted by the download dialog's history button; MainActivity then turns to the history page.
 */
public class InterstitialEvent {
    private boolean showAd;

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean shouldOpenHistory() {
        return showAd;
    }
}
