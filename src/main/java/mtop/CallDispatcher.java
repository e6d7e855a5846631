package mtop;

import com.google.common.util.concurrent.r_2;

import call.MtopCall;

/**
 * Dispatches an instance's mtop calls: enqueueImmediately runs the call's dispatch task at once on
 * the calling thread instead of the shared request pool.
 */
public final class CallDispatcher {

    public void enqueueImmediately(MtopCall call) {
        r_2 task = new r_2(13);
        task.c_3 = call.task;
        task.b = call;
        task.run();
    }
}
