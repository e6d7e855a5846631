package executor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.snowplowanalytics.core.emitter.Emitter;
import com.snowplowanalytics.snowplow.emitter.BufferOption;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import app.push.PushProxy;

/**
 * Stores the payloads of tracked events (in the PushProxy event store) and, once as many as the
 * buffer option asks for are waiting, hands them to the sender. Its store work runs on the
 * executor named by executorKey.
 */
public class EventEmitter {
    public final PushProxy pushProxy;
    public final Emitter sender;
    public BufferOption limit = BufferOption.Single;
    public String executorKey = "emitter";

    public EventEmitter(PushProxy pushProxy, Emitter sender) {
        this.pushProxy = pushProxy;
        this.sender = sender;
    }

    /**
     * Moves every stored event to the sender and asks it to send them. Events stay in the store
     * while it is still closed, or when there is no sender.
     */
    public void flush() {
        if (sender == null || !pushProxy.isDatabaseOpen()) {
            return;
        }
        SQLiteDatabase database = (SQLiteDatabase) pushProxy.value;
        synchronized (pushProxy) {
            Cursor cursor = database.query("events", new String[]{"id", "eventData"}, null, null, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    Map<String, Object> map = readEvent(cursor.getBlob(1));
                    if (map != null) {
                        sender.add(map);
                    }
                    database.delete("events", "id = ?", new String[]{String.valueOf(id)});
                }
            } finally {
                cursor.close();
            }
        }
        sender.flush();
    }

    /** The key/value map an event was stored as, or null when it can't be read. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> readEvent(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return new HashMap<String, Object>((Map<String, Object>) in.readObject());
        } catch (Exception e) {
            return null;
        }
    }
}
