package guard;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

import kepler.DeviceInfo;

/**
 * The security component set up once per process: its context and device facts, and the
 * plugins registered with it.
 */
public class GuardComponent {
    public Context context;
    public DeviceInfo deviceInfo;
    public final HashMap<String, Boolean> registered = new HashMap<String, Boolean>();
    public boolean initialized;

    /** Needs a context; error 101 otherwise. */
    public void initialize() throws SecException {
        if (context == null) {
            throw new SecException(101);
        }
        initialized = true;
    }

    public void register(String name, String key, boolean enabled) {
        registered.put(name + (key == null || key.isEmpty() ? "" : "/" + key), Boolean.valueOf(enabled));
    }
}
