package account;

/**
 * Callback type of the passport requests.
 */
public interface PassportCallback {
}
