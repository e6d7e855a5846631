package trade;

/**
 * Told when a trade request can't be made, with the error code (e.g. 1100 no config, 1600 no
 * URL, 2000 no handler).
 */
public interface FailureCallback {
    void onFailure(int code);
}
