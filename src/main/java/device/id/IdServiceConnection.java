/*
 * Holds the binder of a bound id service and releases the thread waiting in
 * OaidProvider.isSupported once the connection arrives.
 */
package device.id;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public final class IdServiceConnection implements ServiceConnection {
    public IBinder binder;
    public IdServiceProxy service;
    public CountDownLatch latch;
    public String descriptor;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binder = service;
            latch.countDown();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName unused) {
        // Clearing both fields makes the next isSupported call bind again instead of returning
        // early.
        service = null;
        binder = null;
    }
}
