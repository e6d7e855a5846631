package appmonitor.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs posted Runnables on the given looper. When waiting is true, it delays the next message
 * once.
 */
public final class MonitorHandler extends Handler {
    public boolean waiting;

    public MonitorHandler(Looper looper) {
        super(looper);
    }

    public final void enqueue(Runnable runnable) {
        try {
            Message obtain = Message.obtain();
            obtain.what = 1;
            obtain.obj = runnable;
            // Any failure while posting is dropped, so a caller never sees an exception.
            sendMessage(obtain);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // Before the first task, wait up to 5 seconds on the shared lock.
            if (waiting) {
                // The flag is cleared before waiting, so only one message pays the delay.
                waiting = false;
                Object obj = com.alibaba.mtl.appmonitor.b_2.f;
                synchronized (obj) {
                    try {
                        obj.wait(5000);
                    } catch (InterruptedException e) {
                        com.alibaba.mtl.appmonitor.b_2.a();
                    }
                }
            }
            Object obj2 = message.obj;
            // Messages whose obj is not a Runnable are passed on without running anything.
            if (obj2 != null && (obj2 instanceof Runnable)) {
                ((Runnable) message.obj).run();
            }
        } catch (Throwable ignored) {
        }
        // This is reached even when a task throws, because every Throwable is caught above.
        super.handleMessage(message);
    }
}
