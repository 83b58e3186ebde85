package tools.download;

/**
 * Told when a download through {@link AppDownloadManager} ends, finished or failed.
 */
public interface AppDownloadCallback {

    void onDownloadEvent(AppDownloadManager.DownloadResult result);
}
