/*
 * One shared instance whose isValid hands the request code and parsed bean to HttpResult's success
 * check.
 */
package response;

import net.HttpResult;

/**
 * Checks a parsed passport answer.
 */
public final class HttpResponse {
    private static final HttpResponse INSTANCE = new HttpResponse();

    public static HttpResponse getInstance() {
        return INSTANCE;
    }

    public boolean isValid(int requestCode, Object bean) {
        return HttpResult.getInstance().isSuccess(requestCode, bean);
    }
}
