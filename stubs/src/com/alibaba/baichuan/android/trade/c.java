// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): under the name the app uses: reports a finished start to one callback (kind 1, success).
package com.alibaba.baichuan.android.trade;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class c implements Runnable {

    private final AlibcTradeInitCallback callback;
    private final int kind;

    public c(AlibcTradeInitCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (kind == 1) {
            callback.onSuccess();
        } else {
            callback.onFailure(b_2.INIT_FAILED_CODE, b_2.INIT_FAILED_MESSAGE);
        }
    }
}
