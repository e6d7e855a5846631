package download;

/**
 * Listener of one file of a batch download: it failed, or it finished.
 */
public interface DownloadListener {

    void onError(Throwable error);

    void onFinish();
}
