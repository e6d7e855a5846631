package listener;

/**
 * Told just before an outside app is opened for a link.
 */
public interface OpenListener {
    void onOpen();
}
