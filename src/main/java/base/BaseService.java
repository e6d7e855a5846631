package base;

import java.util.Map;

import account.PassportHelper;
import api.ApiRequest;
import player.callback.ErrorCallback;

/**
 * Base of the passport services: each one a request with its endpoint, plus the shared parsing
 * and saving of answers and reporting of failures.
 */
public abstract class BaseService extends ApiRequest {

    public static Object parse(String json) {
        return PassportHelper.parse(json);
    }

    public static void saveResult(Object passport) {
        PassportHelper.save(passport);
    }

    public static void handleError(Object listener, Throwable throwable, int code) {
        PassportHelper.handleError(listener, throwable, code);
    }

    public final void sendRequest(ErrorCallback callback, Class beanClass, Map params, int code) {
        post(callback, beanClass, params, code);
    }
}
