/*
 * Handler callback that runs in one of two modes, fixed at construction. Mode 0 comes from the
 * no-argument constructor, with target set later to a CallbackDispatcher. It fans a message out to
 * each MessageCallback registered in TrendVideoPresenter's map under message.what, posting one
 * task per callback to the UI thread through ThreadExecutor. Mode 1 drives a TaskRunner: what 1
 * runs the task in obj, and what 2 reports it finished.
 */
package app.trade.bridge;

import android.os.Handler;
import android.os.Message;

import com.google.common.util.concurrent.MultiTaskRunnable;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;

import executor.ThreadExecutor;
import task.Task;
import task.TaskRunner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MessageHandler implements Handler.Callback {
    public final int type;
    public Object target;

    public MessageHandler() {
        this.type = 0;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                int i = message.what;
                Object obj = message.obj;
                // Locks the same class object as TrendVideoPresenter.register, so the list cannot
                // change while it is iterated.
                synchronized (TrendVideoPresenter.class) {
                    // get(i) boxes the int to Integer, matching the keys that register stores. A
                    // what with no callbacks finds null and is still reported as handled.
                    List list = (List) ((HashMap) ((TrendVideoPresenter) callbackDispatcher.target).extra).get(i);
                    if (list != null && list.size() > 0) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            MessageCallback callback = (MessageCallback) it.next();
                            ThreadExecutor.getInstance().postUITask(new MultiTaskRunnable(callback, i, obj));
                        }
                    }
                }
                return true;
            default:
                int code = message.what;
                TaskRunner taskRunner = (TaskRunner) this.target;
                if (code == 1) {
                    taskRunner.execute((Task) message.obj);
                    return true;
                } else if (code != 2) {
                    return false;
                } else {
                    taskRunner.listener.onFinished((Task) message.obj);
                    // Returning false lets Handler also run its own handleMessage after the
                    // listener has been told.
                    return false;
                }
        }
    }

    public MessageHandler(TaskRunner taskRunner) {
        this.type = 1;
        this.target = taskRunner;
    }
}
