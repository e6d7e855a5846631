/*
 * Shared instance that answers whether a parsed result counts as success, leaving the decision to
 * HttpResult with the request code.
 */
package validation;

import net.HttpResult;

/**
 * Checks a parsed passport answer.
 */
public final class ResponseChecker {
    private static final ResponseChecker INSTANCE = new ResponseChecker();

    public static ResponseChecker getInstance() {
        return INSTANCE;
    }

    public boolean check(int requestCode, Object result) {
        return HttpResult.getInstance().isSuccess(requestCode, result);
    }
}
