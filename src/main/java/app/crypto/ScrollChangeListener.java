package app.crypto;

/**
 * Told when the shop web view scrolls.
 */
public interface ScrollChangeListener {
    void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}
