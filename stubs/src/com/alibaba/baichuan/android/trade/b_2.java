// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): under the name the app uses: the SDK entry. The trade service can't be had here, so starting it always fails, every caller gets onFailure on the main thread and the app takes its browser path.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    public static final int INIT_FAILED_CODE = 1001;
    public static final String INIT_FAILED_MESSAGE = "淘宝服务暂不可用";

    /** Callbacks waiting for the start to finish. */
    public static final List<AlibcTradeInitCallback> a = new ArrayList<>();
    /** Start state: a is 0 not started, 1 starting, 2 started, 3 failed. */
    public static final State b = new State();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final class State {
        public int a;
    }

    /** Records how the start ended. */
    public static synchronized void a(boolean success, int code) {
        b.a = success ? 2 : 3;
    }

    public static void b(Application application, final AlibcTradeInitCallback callback) {
        a(false, INIT_FAILED_CODE);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(INIT_FAILED_CODE, INIT_FAILED_MESSAGE);
                }
            }
        });
    }
}
