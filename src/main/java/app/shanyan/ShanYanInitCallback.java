package app.shanyan;

/**
 * Told when the one-key-login SDK has finished its start-up.
 */
public interface ShanYanInitCallback {
    void onAppReady();
}
