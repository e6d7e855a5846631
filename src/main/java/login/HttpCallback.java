package login;

import net.HttpResult;

/**
 * Result of a one-key login HTTP call.
 */
public interface HttpCallback {
    void onResponse(HttpResult response);
}
