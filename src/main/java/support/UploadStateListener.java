package support;

/**
 * Progress of a photo upload: started, uploaded (with the answer), or skipped.
 */
public interface UploadStateListener {
    void onStarted();

    void onSuccess2(String result);

    void onSkipped();
}
