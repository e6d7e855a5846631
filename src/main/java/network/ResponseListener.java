package network;

/**
 * Told when a passport request has failed.
 */
public interface ResponseListener {
    void onFailure(Object code, String message);
}
