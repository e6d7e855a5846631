/*
 * encode copies a map into a HashMap of strings and Java-serializes it, and decode reverses this.
 * Neither throws on bad input: failures give an empty byte array or an empty map, and decode also
 * returns an empty map for such bytes.
 */
package store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns an event's data map into bytes and back (Java serialization of a HashMap of strings).
 */
public final class RecordCodec {
    private RecordCodec() {
    }

    public static byte[] encode(Map data) {
        HashMap<String, String> copy = new HashMap<>();
        if (data != null) {
            for (Object item : data.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // String.valueOf turns null keys or values into "null", so {a=null} decodes as
                // {a="null"}.
                copy.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(copy);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            // An empty result decodes back to an empty map.
            return new byte[0];
        }
    }

    /** The map stored in the bytes; empty when they hold none. */
    public static Map decode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new HashMap();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                Object value = in.readObject();
                // Bytes holding an object that isn't a map also yield an empty map.
                return value instanceof Map ? (Map) value : new HashMap();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return new HashMap();
        }
    }
}
