/*
 * Carries one prefetch or login result from the one-key SDK into the AuthSession. The constructor
 * captures each field of the report, and run logs the code and result, then hands them to the
 * session's dispatchResult, which notifies and clears the waiting listeners.
 */
package login.task;

import app.netcheck.ShanYanUtils;

/**
 * Reports one prefetch or login result to the session's listeners, off the caller's thread.
 */
public final class ShanYanAuthReportTask implements Runnable {
    public final AuthSession owner;
    public final int code;
    public final int processName;
    public final int subType;
    public final int retryCount;
    public final int state;
    public final long startTime;
    public final long reqEndTime;
    public final long totalTime;
    public final String result;
    public final String operator;
    public final String extra;

    public ShanYanAuthReportTask(int code, int processName, int subType, int retryCount, int state,
                                 long startTime, long reqEndTime, long totalTime, String result,
                                 String operator, String extra, AuthSession authSession) {
        this.owner = authSession;
        this.code = code;
        this.processName = processName;
        this.subType = subType;
        this.retryCount = retryCount;
        this.state = state;
        this.startTime = startTime;
        this.reqEndTime = reqEndTime;
        this.totalTime = totalTime;
        this.result = result;
        this.operator = operator;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            // Logging comes before dispatch, so the result is recorded even when a listener later
            // throws.
            ShanYanUtils.logInfo("ProcessShanYanLogger", "authReport code", code, "processName", processName, "result", result);
            // A code of 1022 here also restarts the session's 30-minute window in which the
            // prefetched number is offered.
            owner.dispatchResult(code, processName, result, operator, extra, retryCount, state, startTime, reqEndTime, totalTime);
        } catch (Exception e) {
            // Any exception is caught here, including a ClassCastException from a raw listener
            // list holding the wrong type, so run never passes it on to the thread that runs the
            // task.
            e.printStackTrace();
            ShanYanUtils.logError("ExceptionShanYanTask", "authReport Exception", e);
        }
    }
}
