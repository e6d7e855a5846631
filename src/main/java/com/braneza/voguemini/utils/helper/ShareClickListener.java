/*
 * Click handler for a share button that either downloads a picture or shares a mini program
 * through the share SDK, showing a loading dialog first when one is given. The owning
 * SharePlatformListener is set as the share handler's listener, so it receives the share result.
 * Every path ends by reporting the click to the analytics auto-tracker.
 */
package com.braneza.voguemini.utils.helper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.braneza.voguemini.bean.MiniBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import app.share.Startable;
import callback.DownloadCallback;
import share.PlatformShareHandler;
import share.ShareHandler;
import social.ShareManager;
import user.AccountHelper;
import app.util3.CommonUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final int shareType;
    public final SharePlatformListener owner;
    public final Startable loadingDialog;
    public final String sharePath;
    public final MiniBean miniBean;

    public ShareClickListener(SharePlatformListener owner, int shareType, Startable dialog, String pic, MiniBean miniInfo) {
        this.owner = owner;
        this.shareType = shareType;
        this.loadingDialog = dialog;
        this.sharePath = pic;
        this.miniBean = miniInfo;
    }


    @Override
    public final void onClick(View v) {
        // Share type 4 downloads the picture at sharePath through the owner's dialogHelper. Every
        // other type shares a WeChat mini program built from miniBean.
        if (shareType == 4) {
            if (loadingDialog != null) {
                loadingDialog.start();
            }
            Log.e("pic", "share: =22==>" + sharePath);
            // The DownloadCallback, bound to the owner, is assigned to the owner's dialogHelper
            // right after the download is started.
            owner.dialogHelper.download(sharePath, false);
            owner.dialogHelper.listener = new DownloadCallback(owner, true);
        } else {
            // A missing bean shows a message and returns early, so the click is tracked here,
            // since the tracking call at the end is skipped.
            if (miniBean == null) {
                CommonUtils.showMessage("分享参数有误，请取消重试");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Started only when a share follows, as only the share's result takes it down: an
            // empty image issues none.
            if (loadingDialog != null && !TextUtils.isEmpty(miniBean.image)) {
                loadingDialog.start();
            }


            // A new share handler is created on each click from the current account's
            // ShareManager.
            ShareManager dispatcher = ShareManager.get(AccountHelper.current());
            ShareHandler mInstance = new PlatformShareHandler(dispatcher.target);
            mInstance.listener = owner;

            //下面是微信小程序分享的地方
            String id = miniBean.id;
            // The bean's id is used unchanged as the mini program user name.
            String userName = id;
            String path = miniBean.path;
            int type = miniBean.programType;
            String webPageUrl = miniBean.url;
            String title = miniBean.title;
            String desc = miniBean.content;
            String imageUrl = miniBean.image;
            //需要判断　imageUrl　有可能是　””
            try {

                if (!TextUtils.isEmpty(imageUrl)) {

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(title);
                    sp.setText(desc);
                    sp.setUrl(webPageUrl);
                    // Images are told apart by prefix: any string starting with "http", including
                    // "https", is set as an image URL, and anything else, such as a file path, is
                    // set as a local image path.
                    if (imageUrl.startsWith("http")) {
                        sp.setImageUrl(imageUrl);
                    } else {
                        sp.setImagePath(imageUrl);
                    }
                    sp.setShareType(11);
                    sp.setWxMiniProgramType(type);
                    sp.setWxUserName(userName);
                    sp.setWxPath(path);
                    mInstance.share(sp);

                }

            } catch (Exception e) {

                // Any exception while building or sending the share is only logged, and the click
                // is still tracked below.
                Log.e("what up===>", "shareWxMinProgram: " + e.toString());


            }


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
