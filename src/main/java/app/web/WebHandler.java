/*
 * A Handler with two roles, chosen by constructor. Built for a LeftWebViewActivity, it runs on the
 * creating thread's looper; for any message, it shows the share button only when the share text,
 * title and link are non-empty and at least one of the two image URLs is non-empty, and hides it
 * otherwise. Built for a DownloadTarget, it runs on the main looper and handles progress messages
 * whose what is 1. Both hold their target weakly, so messages that arrive after the target is
 * collected change nothing.
 */
package app.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.download.DownloadTarget;

import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.meizu.w.a_2;

import java.lang.ref.WeakReference;

public final class WebHandler extends Handler {
    public final WeakReference ref;
    public final int type;

    public WebHandler(DownloadTarget callback) {
        super(Looper.getMainLooper());
        type = 1;
        ref = new WeakReference(callback);
    }

    public WebHandler(LeftWebViewActivity activity) {
        // Handler() binds to the constructing thread's Looper, so that thread must already have
        // one.
        super();
        type = 0;
        ref = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (type){
            case 0:
                LeftWebViewActivity activity = (LeftWebViewActivity)ref.get();
                if (activity != null) {
                    if (!TextUtils.isEmpty(activity.shareText) && !TextUtils.isEmpty(activity.shareTitle) && (!TextUtils.isEmpty(activity.shareImageUrl) || !TextUtils.isEmpty(activity.wechatShareImageUrl)) && !TextUtils.isEmpty(activity.shareLink)){
                        activity.shareButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.shareButton.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                DownloadTarget downloadTarget = (DownloadTarget)ref.get();

                if (msg.what == 1) {
                    if (downloadTarget != null) {
                        a_2 progressInfo = (a_2)msg.obj;
                        long progress = (progressInfo.a * 100L / progressInfo.b);
                    }
                }
                else super.handleMessage(msg);
                break;
        }
    }
}
