package request;

import net.HttpResult;

/**
 * Checks passport answers for a request and keeps the type of the request in flight
 * (2: the answer carries a sent SMS code).
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    public int requestType;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public boolean isSuccess(int requestCode, Object bean) {
        return HttpResult.getInstance().isSuccess(requestCode, bean);
    }
}
