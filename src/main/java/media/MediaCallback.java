package media;

/**
 * Steps of one media item's playback in a list cell.
 */
public interface MediaCallback {
    void onStart();

    void release();

    void error();

    void dismiss();
}
