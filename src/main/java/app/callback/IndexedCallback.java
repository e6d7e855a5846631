package app.callback;

import android.util.Log;

import app.trade.mtop.MtopRequestTask;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;

/**
 * Reply of an mtop request sent for a task; index tells the request kinds apart in the log.
 * A failed reply goes to the task's failure callback with the task's url.
 */
public final class IndexedCallback {
    public final Object owner;
    public final int index;

    public IndexedCallback(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void onResult(NetworkResponse response) {
        MtopRequestTask task = (MtopRequestTask) owner;
        if (response != null && response.isSuccess) {
            Log.d("IndexedCallback", index + " ok " + task.url);
            return;
        }
        int code = -1;
        if (response != null && response.errorCode != null) {
            try {
                code = Integer.parseInt(response.errorCode);
            } catch (NumberFormatException e) {
                code = response.httpCode;
            }
        }
        if (task.callback != null) {
            task.callback.onFailure(code, task.url);
        }
    }
}
