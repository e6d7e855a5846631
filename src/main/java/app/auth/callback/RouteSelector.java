package app.auth.callback;

import app.netcheck.ShanYanUtils;

/**
 * Chooses how a token request goes on. No second route (another operator gateway) is available
 * here, so tryHandle takes nothing and route sends the request to the token statistics path,
 * which reports the failure.
 */
public final class RouteSelector {
    private static final RouteSelector INSTANCE = new RouteSelector();

    public static RouteSelector getInstance() {
        return INSTANCE;
    }

    public boolean tryHandle(int subType, String operator, long timeout, long start, long end) {
        ShanYanUtils.logInfo("ProcessShanYanLogger", "no other route for", operator);
        return false;
    }

    public void route(String operator, int subType, long timeout, long start) {
        ShanYanStatistics statistics = ShanYanStatistics.getInstance();
        statistics.operator = operator;
        statistics.timeoutMs = timeout;
        statistics.startGetToken(start, System.currentTimeMillis());
    }
}
