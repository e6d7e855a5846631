package deviceid;

/**
 * Told when a one-key login token request ends without a token: the result code, the inner code,
 * the message and its description, the operator, and the timing values of the request.
 */
public interface TokenCallback {
    void getTokenFailed(int code, int innerCode, String message, String desc, String operator, long timeout,
                        long startTime, long endTime);
}
