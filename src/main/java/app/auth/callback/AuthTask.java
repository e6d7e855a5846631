package app.auth.callback;

import android.content.Context;

import app.auth.counter.RequestCounter;
import app.context.ApplicationHolder;
import app.data.DataBuffer;
import app.netcheck.ShanYanUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Queues the one-key login SDK's phone-info reports and uploads them page by page (pageSize
 * records each, key "cl_jm_b8"). The report service belongs to the outside login SDK and is not
 * available here, so every upload ends as a failure and the records stay queued.
 */
public final class AuthTask {
    private static volatile AuthTask instance;

    public final Context context;
    public final DataBuffer source = new DataBuffer();
    public final RequestCounter counter = new RequestCounter();
    public long pageSize = 100L;
    public int pageCount;
    public int remaining;
    public boolean retried;
    public volatile boolean busy;

    public AuthTask(Context context) {
        this.context = context;
    }

    public static AuthTask getInstance() {
        if (instance == null) {
            synchronized (AuthTask.class) {
                if (instance == null) {
                    instance = new AuthTask(ApplicationHolder.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Queues one result record of a phone-info or token request.
     */
    public void submit(int code, int subCode, String result, String extra, String operator, int process,
                       int retryCount, int state, long startTime, long costTime, long totalTime, boolean added) {
        JSONObject record = new JSONObject();
        try {
            record.put("code", code);
            record.put("subCode", subCode);
            record.put("result", result);
            record.put("extra", extra);
            record.put("operator", operator);
            record.put("process", process);
            record.put("retry", retryCount);
            record.put("state", state);
            record.put("start", startTime);
            record.put("cost", costTime);
            record.put("total", totalTime);
            record.put("added", added);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        source.add(record);
    }

    public void reportPhoneInfo(int code, int subType, String result, String extra, String operator, int processName,
                                int retryCount, int state, long startTime, long reqEndTime, long totalTime, boolean isAdd) {
        submit(code, subType, result, extra, operator, processName, retryCount, state, startTime, reqEndTime, totalTime, isAdd);
    }

    /**
     * Starts the page chain: remaining counts the pages still to send.
     */
    public void uploadPages() {
        if (busy || source.size() == 0L) {
            return;
        }
        busy = true;
        remaining = pageCount;
        retried = false;
        requestNext();
    }

    public void requestNext() {
        List<Object> page = source.peek((int) Math.max(1L, pageSize));
        if (page.isEmpty()) {
            busy = false;
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("seq", counter.next());
            body.put("data", new JSONArray(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("report", body, true);
    }

    /**
     * The outside report service can't be reached, so the callback always gets the failure.
     */
    public void sendRequest(String path, JSONObject body, boolean action) {
        AuthNetCallback callback = new AuthNetCallback(this, action, body, path);
        callback.d("-1", "report service of the login SDK not available");
    }

    /**
     * The failed page stays queued for the next upload.
     */
    public static void handleFailure(AuthTask task) {
        ShanYanUtils.logError("ProcessShanYanLogger", "report upload failed, records kept: " + task.source.size());
        task.busy = false;
    }

    /**
     * A confirmed page is dropped from the queue.
     */
    public static void handleResponse(AuthTask task, JSONObject result) {
        task.source.remove((int) Math.max(1L, task.pageSize));
        if (task.remaining <= 0) {
            task.busy = false;
        }
    }
}
