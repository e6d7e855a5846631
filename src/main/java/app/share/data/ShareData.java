package app.share.data;

/**
 * Data of a share panel that is released when the panel is dismissed.
 */
public interface ShareData {
    void dismiss();
}
