/*
 * Receives the outcome of Alibc trade SDK initialization for one pending shop link. Both outcomes
 * record on the owner whether the SDK path is usable and close the context when it is an activity.
 * Failure then opens the url externally from the current activity, while success hands the stored
 * link details to openTaobaoInternal.
 */
package com.braneza.voguemini.utils.helper;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

import app.account.AccountHelper;

class ShopHelperInitCallback implements AlibcTradeInitCallback {

    final ShopHelper owner;
    final Context context;
    final String url;
    final String prodId;
    final String shopId;
    final boolean isTmall;

    public ShopHelperInitCallback(ShopHelper s, Context context, String url, String prodId, String shopId, boolean isTmall) {
        this.owner = s;
        this.context = context;
        this.url = url;
        this.prodId = prodId;
        this.shopId = shopId;
        this.isTmall = isTmall;
    }

    @Override
    public void onFailure(int errCode, String msg) {
        owner.useAlibc = false;
        ShopHelper.closeIfActivity(context);
        ShopLinkRouter.openExternalUri(AccountHelper.getCurrentActivity(), url);
    }

    @Override
    public void onSuccess() {
        owner.useAlibc = true;
        ShopHelper.closeIfActivity(context);
        owner.openTaobaoInternal(context, url, prodId, shopId, isTmall);
    }
}
