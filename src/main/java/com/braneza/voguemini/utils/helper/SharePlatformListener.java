/*
 * Shows the share bottom sheet and receives ShareSDK results for shares. The friend button goes to
 * ShareClickListener, and the circle button goes to ApkDownloadClickListener, which downloads the
 * share URL through dialogHelper. Each result callback posts a DispatchRunnable to the main thread
 * and then shows a status message.
 */
package com.braneza.voguemini.utils.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.share.Startable;
import app.util3.CommonUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.bean.MiniBean;

import executor.DispatchRunnable;

import account.AccountHelper;

import java.util.HashMap;

public final class SharePlatformListener implements PlatformActionListener {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * share SDK calls back on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One downloader per listener, shared by every circle-button click made through it.
     */
    public final FileDownloader dialogHelper = new FileDownloader();
    public BaseActivity activity;

    public SharePlatformListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void showShareDialog(MiniBean miniBean, String shareUrl, int tag, Startable callback) {
        Log.e("pic", "share: ===>" + shareUrl);

        // The dialog's context is the topmost activity from AccountHelper, not the activity field.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AccountHelper.getTopActivity(), R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.opencasting_share_dialog);

        View friendView = bottomSheetDialog.findViewById(R.id.opencasting_share_friend);
        View circleView = bottomSheetDialog.findViewById(R.id.opencasting_share_circle);
        bottomSheetDialog.findViewById(R.id.opencasting_share_cancle).setOnClickListener(new DismissClickListener(bottomSheetDialog));

        if (tag == 2) {
            // 8 is View.GONE, so tag 2 leaves only the friend and cancel buttons.
            circleView.setVisibility(8);
        }

        friendView.setOnClickListener(new ShareClickListener(this, tag, callback, shareUrl, miniBean));
        circleView.setOnClickListener(new ApkDownloadClickListener(this, callback, shareUrl));

        bottomSheetDialog.show();
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        mainHandler.post(new DispatchRunnable(this, 7));
        // Only action code 303 shows the cancelled message; the runnable is posted for every code.
        if (303 == action) {
            CommonUtils.showMessage("取消分享");
        }
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap result) {
        mainHandler.post(new DispatchRunnable(this, 7));
        // The success message is shown on every completion, whatever the result map holds.
        CommonUtils.showMessage("分享成功");
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        mainHandler.post(new DispatchRunnable(this, 7));
        CommonUtils.showMessage("分享失败");
    }
}
