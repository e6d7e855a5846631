package support;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import payload.Payload;
import pushstats.RequestClient;

/**
 * Sends the stored push-tracking events in batches of up to 50 on a worker thread. Whoever sets
 * isRunning from false to true calls start; the worker clears it when the store is empty or a
 * send fails (the unsent events stay for the next start).
 */
public final class EventEmitter {
    public static final int BATCH_SIZE = 50;

    public final List<Payload> eventStore = Collections.synchronizedList(new ArrayList<Payload>());
    public final AtomicBoolean isRunning = new AtomicBoolean(false);
    public String tag = "EventEmitter";
    public TimeUnit timeUnit = TimeUnit.SECONDS;

    public void start() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        List<Payload> batch = new ArrayList<>();
                        synchronized (eventStore) {
                            for (int i = 0; i < BATCH_SIZE && i < eventStore.size(); i++) {
                                batch.add(eventStore.get(i));
                            }
                        }
                        if (batch.isEmpty()) {
                            return;
                        }
                        JSONArray array = new JSONArray();
                        for (Payload payload : batch) {
                            array.put(new JSONObject(payload.map));
                        }
                        RequestClient.post(new HashMap(), array.toString());
                        synchronized (eventStore) {
                            eventStore.removeAll(batch);
                        }
                    }
                } catch (Exception e) {
                    Log.e(tag, "emit failed: " + e.getMessage());
                } finally {
                    isRunning.set(false);
                }
            }
        }, "push-event-emitter");
        worker.start();
    }
}
