package listener;

/**
 * Result of a third-party share or share login.
 */
public interface ShareResultCallback extends ResponseCallback {
}
