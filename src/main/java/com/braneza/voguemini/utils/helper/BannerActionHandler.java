package com.braneza.voguemini.utils.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.braneza.voguemini.bean.FunFocusBean;

import account.AccountHelper;
import app.navigation.ArticleJumper;
import app.push2.PushManager;
import utils.PushUtils;

public final class BannerActionHandler extends UrlPrefixHandler {

    public final PushManager context;

    public BannerActionHandler(PushManager context) {
        super("banner://");
        this.context = context;
    }

    @Override
    public final void handle(Uri uri) {
        String data = PushUtils.valueAfterEquals(uri.toString());
        // An empty value skips parsing and navigation.
        if (!TextUtils.isEmpty(data)) {
            FunFocusBean.ResultBean bean = (FunFocusBean.ResultBean) ((Gson) context.appContext).fromJson(data, FunFocusBean.ResultBean.class);
            bean.setFtype(1);
            bean.setIssue(bean.getId());
            ArticleJumper.jumpByFunFocus(bean, AccountHelper.getTopActivity());
        }
    }
}
