package callback;

import net.HttpResult;

/**
 * Answer of a Kepler HTTP request, or its error code and message.
 */
public interface RequestCallback {

    void onResponse(HttpResult response);

    void onError(int error, String errorMsg);
}
