// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): under the name the app uses, opens a trade page. The service can't be had here, so the trade callback gets onFailure on the main thread.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class a_2 {

    public static final int OPEN_FAILED_CODE = 1002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void a(Activity activity, WebViewClient webViewClient, WebChromeClient webChromeClient,
                         Object showParams, AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                         Object page, Object resultListener, final AlibcTradeCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(OPEN_FAILED_CODE, "淘宝页面暂不可用");
                }
            }
        });
    }
}
