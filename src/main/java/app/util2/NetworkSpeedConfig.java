/*
 * getInstance creates one shared NetworkSpeedConfig on first use, taking the class lock only while
 * instance is still null.
 */
package app.util2;

import java.util.HashMap;
import java.util.HashSet;

public final class NetworkSpeedConfig {
    public static NetworkSpeedConfig instance;

    public static NetworkSpeedConfig getInstance() {
        if (instance == null) {
            synchronized (NetworkSpeedConfig.class) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one object.
                if (instance == null) {
                    NetworkSpeedConfig networkSpeedConfig = new NetworkSpeedConfig();
                    new HashSet<>();
                    new HashSet<>();
                    instance = networkSpeedConfig;
                }
            }
        }
        return instance;
    }

    // Sizes per network type; the map itself is not kept.
    static {
        HashMap hashMap = new HashMap();
        // 32 * 1024 is 32768; the 4G and WIFI entries are 524288 each.
        hashMap.put("2G", 32 * 1024);
        hashMap.put("3G", 64 * 1024);
        hashMap.put("4G", 512 * 1024);
        hashMap.put("WIFI", 512 * 1024);
        hashMap.put("UNKONWN", 128 * 1024);
        hashMap.put("NET_NO", 128 * 1024);
    }
}
