package app.auth.callback;

import app.netcheck.ShanYanUtils;

/**
 * Initialises the one-key login before an authentication. The login SDK's init service is not
 * available here, so the authentication that waited for it is started at once and ends in its
 * not-available failure.
 */
public final class InitAuthTask {
    private static final InitAuthTask INSTANCE = new InitAuthTask();

    public static InitAuthTask getInstance() {
        return INSTANCE;
    }

    public void start(int subType, long timeout, long start) {
        ShanYanUtils.logInfo("ProcessShanYanLogger", "init not available, subType", subType);
        AdHost.getInstance().startAuth(timeout, start, System.currentTimeMillis());
    }
}
