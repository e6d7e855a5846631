package result;

/**
 * Outcome of an SDK init: success, or the error code and message.
 */
public final class InitResult {
    public final boolean success;
    public final int code;
    public final String message;

    public InitResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
