package presenter;

/**
 * Screen side of a load: success, or failure with its message.
 */
public interface LoadView {
    void onLoadSuccess();

    void onLoadFailed(String message);
}
