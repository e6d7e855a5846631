/*
 * Handles the outcome of one network request made for an AuthTask. A response body is parsed as
 * JSON and branches on its "r1" code, while a transport failure resends the same path and body
 * once, tracked by a retried flag on the task, before reporting failure. The action flag decides
 * whether this callback drives the task: only then are failures reported, the counter saved and
 * the next request started.
 */
package app.auth.callback;

import app.auth.counter.RequestCounter;
import app.netcheck.ShanYanUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthNetCallback extends com.meizu.x.k_2 {
    public final boolean action;
    public final JSONObject jsonObject;
    public final AuthTask task;
    public final String path;
    public AuthNetCallback(AuthTask task, boolean action, JSONObject jsonObject, String path) {
        this.task=task;
        this.action=action;
        this.jsonObject=jsonObject;
        this.path=path;
    }

    @Override
    public final void c(String response) {
        JSONObject result;
        int code;
        try {
            ShanYanUtils.logInfo("NetworkShanYanLogger", "onSuccess", response);
            if (ShanYanUtils.isNotEmpty(response)) {
                result = new JSONObject(response);
                code = result.optInt("r1");
            } else {
                // An empty body is reported as a failure only when this callback drives the task;
                // otherwise it is dropped silently.
                if (!this.action) {
                    return;
                }
                AuthTask.handleFailure(this.task);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.action) {
                AuthTask.handleFailure(this.task);
            }
            return;
        }
        // "r1" == 0 marks a successful response
        if (code == 0) {
            if (this.action) {
                AuthTask task = this.task;
                RequestCounter counter = task.counter;
                // Each successful driving response saves the counter and consumes one pending
                // request; with remaining at 3 it becomes 2 and requestNext runs, while reaching 0
                // starts nothing more.
                counter.save(counter.count);
                this.task.remaining--;
                AuthTask current = this.task;
                if (current.remaining > 0) {
                    current.requestNext();
                }
            }
            // The parsed result is handed on whether or not action is set.
            AuthTask.handleResponse(this.task, result);
        } else if (this.action) {
            AuthTask.handleFailure(this.task);
        }
    }

    @Override
    public final void d(String error, String message) {
        try {
            ShanYanUtils.logInfo("NetworkShanYanLogger", "onFailure", error, message);
            // Retry once before reporting the failure
            if (!this.task.retried) {
                this.task.retried = true;
                this.task.sendRequest(this.path, this.jsonObject, this.action);
            } else if (this.action) {
                AuthTask.handleFailure(this.task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
