package app.prefs;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A preference store kept in memory and written to one JSON file on commit. Change listeners are
 * held weakly.
 */
public class PrefsStore {
    public final File file;
    public final HashMap<String, Object> values = new HashMap<>();
    public final WeakHashMap<OnChangeListener, Object> listeners = new WeakHashMap<>();

    /** Told of each key that a commit wrote or removed. */
    public interface OnChangeListener {
        void onChanged(PrefsStore store, String key);
    }

    public PrefsStore(File file) {
        this.file = file;
    }

    /** Writes all values to the store's file; false when the file can't be written. */
    public static boolean writeToDisk(PrefsStore store) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : store.values.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            File parent = store.file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            File tmp = new File(store.file.getPath() + ".bak");
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                out.write(json.toString().getBytes("UTF-8"));
                out.getFD().sync();
            } finally {
                out.close();
            }
            return tmp.renameTo(store.file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Called after a successful write. */
    public void onWritten() {
    }
}
