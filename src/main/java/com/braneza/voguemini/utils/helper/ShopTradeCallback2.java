/*
 * Implements the same Alibc trade callback with empty bodies; a trade result or failure reported
 * here changes no state and triggers no further call.
 */
package com.braneza.voguemini.utils.helper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

class ShopTradeCallback2 implements AlibcTradeCallback {

    final ShopHelper owner;

    public ShopTradeCallback2(ShopHelper s) {
        this.owner = s;
    }

    @Override
    public void onFailure(int errCode, String msg) {

    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }
}
