/*
 * Carries a single flag, false until setSuccess(true), that receivers read with isSuccessful.
 */
package unnamed;

/**
 * Posted when a download has been moved into the download folder.
 */
public class DownloadCompleteEvent {
    private boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccessful() {
        return success;
    }
}
