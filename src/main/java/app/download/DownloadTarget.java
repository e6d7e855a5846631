package app.download;

/**
 * A page that shows the progress of a download (0 to 100).
 */
public interface DownloadTarget {
    void onProgress(long percent);
}
