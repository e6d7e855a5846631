/*
 * Keeps a process-wide map from video URL to a saved play position. The map is shared through a
 * lazily created singleton, and synchronizing getInstance means it is built only once.
 */
package com.dorlador.gsyvideoplayer.manager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 播放进度管理器
 */
public final class BreakPointManager {
    public static BreakPointManager instance;

    public static synchronized BreakPointManager getInstance() {
        if (instance == null) {
            BreakPointManager manager = new BreakPointManager();
            // removeEldestEntry runs after each put and drops the oldest inserted entry once the
            // size exceeds 2. Putting A, B and then C leaves B and C; putting an existing key
            // again does not move it.
            manager.breakPoints = new LinkedHashMap<String, Float>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean removeEldestEntry(Map.Entry<String, Float> eldest) {
                    return size() > 2;
                }
            };
            instance = manager;
        }
        return instance;
    }

    /**
     * Keys are video URLs; playUrl casts each value to float and treats it as a position in ms.
     */
    public LinkedHashMap breakPoints;
}
