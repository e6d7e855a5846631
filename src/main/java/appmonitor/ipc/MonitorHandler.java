/*
 * Runs Runnables posted to a Looper's queue, one at a time, on that looper's thread. When waiting
 * is set, the next message first blocks for up to five seconds on a shared lock. The flag is
 * cleared before that wait, so only one message ever blocks per setting.
 */
package appmonitor.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MonitorHandler extends Handler {
    /**
     * Set from outside to make the next handled message wait on the shared lock first.
     */
    public boolean waiting;

    public MonitorHandler(Looper looper) {
        super(looper);
    }

    /**
     * Wraps the runnable in a message whose what is 1; any failure while sending is dropped, so
     * the task is silently lost.
     */
    public final void enqueue(Runnable runnable) {
        try {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = runnable;
            sendMessage(message);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // Before the first task, wait up to 5 seconds on the shared lock.
            if (waiting) {
                waiting = false;
                Object lock = com.alibaba.mtl.appmonitor.b_2.f;
                synchronized (lock) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        com.alibaba.mtl.appmonitor.b_2.a();
                    }
                }
            }
            Object task = message.obj;
            // A message whose object is not a Runnable is skipped; a task's exception is
            // swallowed, so one failing task does not stop the queue.
            if (task != null && (task instanceof Runnable)) {
                ((Runnable) message.obj).run();
            }
        } catch (Throwable ignored) {
        }
        super.handleMessage(message);
    }
}
