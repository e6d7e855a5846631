// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app's callers use, debug flags, a not-null check, a per-run device id, a cached id supplier and a background task runner.
package com.meizu.stream;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oaid.DeviceIdChecker;

public class k_2 {

    /** Debug logging switch. */
    public static boolean c_3;
    /** Slow-network simulation switch (adds a short wait before requests). */
    public static boolean f;
    /** The device id supplier chosen once and then reused. */
    public static DeviceIdChecker g_3;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String id;

    /** Returns value, or throws NullPointerException with the message when it is null. */
    public static <T> T k(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** An id made once per process. */
    public static synchronized String n() {
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }

    /**
     * Runs a task off the main thread. A Runnable is just run; any other task has its getData() run in
     * the background and its onResult(Object) (or error(Throwable) on failure) run on the main thread.
     */
    public static void o(final Object task) {
        if (task instanceof Runnable) {
            EXECUTOR.execute((Runnable) task);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = method(task, "getData").invoke(task);
                } catch (final Throwable t) {
                    final Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                method(task, "error", Throwable.class).invoke(task, cause);
                            } catch (NoSuchMethodException e) {
                                cause.printStackTrace();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                    return;
                }
                final Object value = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method(task, "onResult", Object.class).invoke(task, value);
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            throw new RuntimeException(cause);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

    /** A public method of the task, made callable even when the task's class itself is not public. */
    private static Method method(Object task, String name, Class<?>... types) throws NoSuchMethodException {
        Method m = task.getClass().getMethod(name, types);
        m.setAccessible(true);
        return m;
    }
}
