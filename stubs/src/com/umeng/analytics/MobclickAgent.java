// Stand-in for Umeng analytics (outside code that can't be had here): there is no analytics server, so page visits are only timed and logged.
package com.umeng.analytics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final Map<String, Long> STARTS = new HashMap<>();

    public static synchronized void onPageStart(String page) {
        STARTS.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = STARTS.remove(page);
        if (start != null) {
            Log.d("MobclickAgent", "page " + page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
