package host;

/**
 * Told when a tab page becomes visible or hidden, and why (mode).
 */
public interface ViewListener {

    void onVisibilityChanged(int mode, boolean visibility);
}
