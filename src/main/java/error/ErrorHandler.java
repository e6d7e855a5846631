package error;

import account.PassportHelper;

/**
 * Base of the passport requests as seen by their callbacks: reports a failed request to the
 * listener it carries.
 */
public abstract class ErrorHandler {

    public static void handle(Object listener, Throwable throwable, int code) {
        PassportHelper.handleError(listener, throwable, code);
    }
}
