package mtop;

import com.google.common.util.concurrent.MultiTaskRunnable;

import call.MtopCall;

/**
 * Dispatches an instance's mtop calls: enqueueImmediately runs the call's dispatch task at once on
 * the calling thread instead of the shared request pool.
 */
public final class CallDispatcher {

    public void enqueueImmediately(MtopCall call) {
        MultiTaskRunnable task = new MultiTaskRunnable(13);
        task.target = call.task;
        task.argument = call;
        task.run();
    }
}
