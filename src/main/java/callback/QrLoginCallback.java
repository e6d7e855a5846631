package callback;

/**
 * Result of a QR-code login.
 */
public interface QrLoginCallback extends LoginCallback {
}
