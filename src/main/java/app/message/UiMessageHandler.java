/*
 * One Android Handler serves many screens: the type fixed at construction picks a branch in
 * handleMessage, and target is cast to the class that branch expects. Share results from several
 * screens arrive as arg1 codes (1 success, 2 failure, 3 cancel), while the type 14 share handler
 * uses what codes 301 to 303 and shows toasts itself. Expandable text, scroll stop detection and
 * the two wheel fling branches keep re-sending messages to an owner's handler until a state
 * settles. Other branches show the keyboard, count favour animation steps, fill advert tags into a
 * presenter, or report download progress and launch the package installer.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quabevik.main.AdItem;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;
import com.braneza.voguemini.activity.search.SearchActivity;
import com.braneza.voguemini.activity.setting.AboutActivity;
import com.braneza.voguemini.activity.show.ImageDetailActivity;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.timepicker.WheelView;
import com.braneza.voguemini.view.CommentTextViewExpandableAnimation;
import com.braneza.voguemini.view.MyScrollView;
import com.braneza.voguemini.view.TextViewExpandableAnimation;
import com.braneza.voguemini.view.WebScrollRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.config4.AppConstants;
import app.context.ApplicationHolder;
import app.crypto.AppHelper;
import app.navigation.QuabevikHelper;
import app.navigation.DownloadState;
import app.navigation.ShareUtil;
import app.share.ShareController;
import app.social.ShareHandler;
import app.util3.CommonUtils;
import app.wheel.FlingController;

/**
 * Shared handler whose behaviour is selected by {@code type}; {@code target} is the object it acts on.
 */
public final class UiMessageHandler extends Handler {

    /**
     * Selects the branch in handleMessage; values 0 to 15 have their own branch, and any other
     * value falls to the default branch, which casts target to ArticleDetailActivity.
     */
    public final int type;
    /**
     * Cast on every message to the class its type expects, so a mismatched type and target pairing
     * throws ClassCastException when the first message is handled.
     */
    public final Object target;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public UiMessageHandler(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes type 14 and runs on the supplied looper instead of the calling thread's.
     */
    public UiMessageHandler(ShareHandler shareHandler, Looper looper) {
        super(looper);
        this.type = 14;
        this.target = shareHandler;
    }

    /**
     * Fixes type 12 with the show activity as target; the helper argument is not kept, and the
     * calling thread's looper is used.
     */
    public UiMessageHandler(QuabevikHelper quabevikHelper, ShowActivity showActivity) {
        this.type = 12;
        this.target = showActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Loop counter shared by the favour step loops in case 8 and the default branch.
        int i = 0;
        Object api = this.target;
        switch (this.type) {
            case 0:
                super.handleMessage(message);
                ThirdCheckPhone thirdCheckPhone = (ThirdCheckPhone) api;
                AppHelper.showKeyboard(thirdCheckPhone.phoneInput);
                thirdCheckPhone.autoFocusPending = false;
                Handler handler = thirdCheckPhone.handler;
                handler.removeCallbacksAndMessages(handler);
                return;
            case 1:
                // what is the animation step: 2 applies arg1 as the max line count for one frame,
                // 3 passes arg1 to applyExpandState, and 4 shows the toggle row and picks its
                // hint.
                int commentStep = message.what;
                CommentTextViewExpandableAnimation commentTextView = (CommentTextViewExpandableAnimation) api;
                if (2 == commentStep) {
                    commentTextView.contentView.setMaxLines(message.arg1);
                    commentTextView.contentView.invalidate();
                } else if (3 == commentStep) {
                    CommentTextViewExpandableAnimation.applyExpandState(commentTextView, message.arg1);
                } else if (4 == commentStep) {
                    int currentLines = message.arg1;
                    commentTextView.toggleLayout.setVisibility(View.VISIBLE);
                    // Fewer visible lines than total means the text is collapsed, so the hint
                    // offers expansion; for example 3 of 10 lines shows expandText, 10 of 10 shows
                    // shrinkText.
                    if (currentLines < commentTextView.totalLines) {
                        commentTextView.hintView.setText(commentTextView.expandText);
                    } else {
                        commentTextView.hintView.setText(commentTextView.shrinkText);
                    }
                }
                super.handleMessage(message);
                return;
            case 2:
                MyScrollView ms = (MyScrollView)api;
                // Detects when scrolling stops by sampling scrollY: a changed value is stored and
                // another sample is queued 5 ms later, and only two equal samples in a row reach
                // the web view branch.
                int scrollY = ms.getScrollY();
                if (ms.pendingCount != scrollY)
                {
                    ms.pendingCount = scrollY;
                    Handler scrollHandler = ms.scrollHandler;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                }
                else if (ms.webView != null)
                {
                    int coords[] = new int[2];
                    // coords[1] is the web view's top edge in window coordinates, negative once it
                    // has scrolled above the window.
                    ms.webView.getLocationInWindow(coords);
                    int webH = ms.webView.getMeasuredHeight();
                    int viewHeight = ms.getHeight();
                    // Vertical offset as a fraction of the web view height. For example, window y
                    // -300 and statusBarTop 100 on a 2000 px view give 400 / 2000 = 0.2.
                    float offset = (float)((double) Math.abs(coords[1] - ms.webView.statusBarTop) * 1.0D / (double)webH);
                    // Hands the computed fraction and the scroll view's height to a runnable on
                    // the web view's queue, with this handler passed along.
                    ms.webView.post(new WebScrollRunnable(this, offset, viewHeight));
                }
                return;
            case 3:
                // Same step scheme as case 1, except that step 4 leaves the line count comparison
                // to updateExpandState.
                int textStep = message.what;
                TextViewExpandableAnimation textView = (TextViewExpandableAnimation) api;
                if (2 == textStep) {
                    textView.contentView.setMaxLines(message.arg1);
                    textView.contentView.invalidate();
                } else if (3 == textStep) {
                    TextViewExpandableAnimation.applyExpandState(textView, message.arg1);
                } else if (4 == textStep) {
                    int currentLines = message.arg1;
                    textView.updateExpandState(currentLines);
                }
                super.handleMessage(message);
                return;
            case 4:
                super.handleMessage(message);
                ((SearchActivity) api).stopped = false;
                return;
            case 5:
                // Share result code in arg1; any value other than 1, 2 or 3 is ignored.
                switch (message.arg1) {
                    case 1:
                        ((AboutActivity) api).shareManager.onShareSucceeded();
                        return;
                    case 2:
                        ((AboutActivity) api).shareManager.showShareFailedToast();
                        return;
                    case 3:
                        ((AboutActivity) api).shareManager.onShareCancelled();
                        return;
                    default: return;
                }
            case 6:
                ImageDetailActivity imageDetailActivity = (ImageDetailActivity) api;
                // With no adapter helper the whole message is dropped, including the base handler
                // call.
                if (imageDetailActivity.adapterHelper != null) {
                    super.handleMessage(message);
                    switch (message.arg1) {
                        case 1:
                            imageDetailActivity.adapterHelper.onShareSucceeded();
                            break;
                        case 2:
                            imageDetailActivity.adapterHelper.showShareFailedToast();
                            break;
                        case 3:
                            imageDetailActivity.adapterHelper.onShareCancelled();
                            break;
                    }
                }
                return;
            case 7:
                super.handleMessage(message);
                ShareUtil shareUtil = ((ShowChannelInfoActivity) api).shareHelper;
                if (shareUtil != null) {
                    switch (message.arg1) {
                        case 1:
                            shareUtil.onShareSucceeded();
                            break;
                        case 2:
                            shareUtil.showShareFailedToast();
                            break;
                        case 3:
                            shareUtil.onShareCancelled();
                            break;
                    }
                }
                return;
            case 8:
                // Only arg1 4 triggers the favour animation; other codes are ignored.
                if (message.arg1 != 4) {
                    return;
                }
                VideoDetailActivity activity = (VideoDetailActivity) api;
                // touchState grows by one per message while it is 6 or less, so it stops rising at
                // 7; step() then runs touchState times, for example three calls when the state
                // goes from 2 to 3.
                int cur = activity.touchState;
                if (cur <= 6) {
                    activity.touchState = cur + 1;
                }
                for (; i < activity.touchState; i++) {
                    activity.favorLayout.step();
                }
                return;
            case 9:
                super.handleMessage(message);
                switch (message.arg1) {
                    case 1:
                        ((LeftWebViewActivity) api).shareHelper.onShareSucceeded();
                        break;
                    case 2:
                        ((LeftWebViewActivity) api).shareHelper.showShareFailedToast();
                        break;
                    case 3:
                        ((LeftWebViewActivity) api).shareHelper.onShareCancelled();
                        break;
                }
                return;
            case 10:
                switch (message.arg1) {
                    case 1:
                        ((ShareController) api).shareHelper.onShareSucceeded();
                        return;
                    case 2:
                        ((ShareController) api).shareHelper.showShareFailedToast();
                        return;
                    case 3:
                        ((ShareController) api).shareHelper.onShareCancelled();
                        return;
                    default: return;
                }
            case 11:
                WheelView wheelView = (WheelView) api;
                // Advances the scroller and scrolls by the change since the last frame; for
                // example lastY 500 and currY 460 give a delta of 40.
                wheelView.scroller.computeScrollOffset();
                int currY = wheelView.scroller.getCurrY();
                int delta = wheelView.lastY - currY;
                wheelView.lastY = currY;
                if (delta != 0) {
                    WheelView.scroll(wheelView, delta);
                }
                // On integer positions a gap under 1 means the scroller has reached its final y,
                // so it is forced finished and the re-send below stops.
                if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
                    wheelView.scroller.getFinalY();
                    wheelView.scroller.forceFinished(true);
                }
                if (!wheelView.scroller.isFinished()) {
                    // Re-sends the same what so the final frame can still tell the fling phase
                    // (what 0) from the settle phase.
                    wheelView.handler.sendEmptyMessage(message.what);
                } else if (message.what == 0) {
                    wheelView.onScrollFinished();
                } else {
                    wheelView.onScrollSettled();
                }
                return;
            case 12:
                Log.e("QuabevikManager", "handleMessage: " + message.toString());
                Log.e("QuabevikManager", "handleMessage: " + String.valueOf(message.obj));
                // message.obj must be an ArrayList of AdItem or null; any other type throws
                // ClassCastException here.
                ArrayList<AdItem> items = (ArrayList<AdItem>) message.obj;
                // A null or empty list leaves the presenter's existing coverTags untouched.
                if (items != null) {
                    if (items.size() != 0) {
                        // Collects each item's code in list order, and the result replaces the
                        // presenter's coverTags.
                        ArrayList<String> ids = new ArrayList<>();
                        for (AdItem item :
                                items) {
                            Log.e("QuabevikManager", "setBackList: " + item.name);
                            ids.add(item.code);
                        }
                        ShowActivity showActivity = (ShowActivity) api;
                        showActivity.presenter.coverTags = ids;
                        // The adapter is refreshed only when insertBannerItem reports true and the
                        // presenter has items.
                        if (showActivity.presenter.insertBannerItem() && showActivity.presenter.items != null) {
                            showActivity.showAdapter.notifyDataSetChanged();
                        }
                    }

                }
                super.handleMessage(message);
                return;
            case 13:
                super.handleMessage(message);
                int what = message.what;
                // what 0 shows state.progress as a percentage in the bar and label; what 1 tries
                // to install the downloaded package.
                DownloadState state = (DownloadState) api;

                if (what == 0) {
                    state.progressBar.setProgress(state.progress);
                    state.progressText.setText("当前进度：" + state.progress + "%");
                } else if (what == 1) {
                    String pa = state.path;
                    if (state.activity != null && !state.activity.isFinishing()){
                        try {
                            File file;
                            String path;
                            // An empty path falls back to a download folder under the activity's
                            // external cache directory.
                            if (TextUtils.isEmpty(pa)) {
                                path = state.activity.getExternalCacheDir().getPath() + File.separator + "download";
                            } else {
                                path = pa;
                            }
                            // Uses a fixed file name inside that folder; if the file is absent
                            // nothing is shown or started.
                            file = new File(path, "VOGUE_MINI.apk");
                            if (file.exists()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // From Android 7.0 a file URI passed to another app throws
                                // FileUriExposedException, so a FileProvider content URI is built
                                // with the app's configured authority, which needs a matching
                                // provider entry in the manifest.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本大于等于7.0
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    Uri contentUri = FileProvider.getUriForFile(state.activity, AppConstants.fileProviderAuthority, file);
                                    // 设置intent的data和Type属性。
                                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                } else {
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"); // 设置intent的data和Type属性。
                                }
                                // Clears the issue_info preferences synchronously before handing
                                // the package to the installer.
                                state.activity.getSharedPreferences("issue_info", Context.MODE_PRIVATE).edit().clear().commit();
                                state.activity.startActivity(intent);
                            }
                            return;
                        } catch (Exception ex) {
                            CommonUtils.showToast(ApplicationHolder.getApplication(), "安装失败，请您在应用市场更新最新apk");
                        }
                    }

                }
                return;
            case 14:
                // Unlike the other share branches, this one reads the result code from what: 301
                // success, 302 failure, 303 cancel, anything else ignored.
                switch (message.what) {
                    case 301:
                        Toast.makeText(((ShareHandler)api).activity, "分享成功", Toast.LENGTH_SHORT).show();
                        break;

                    case 302:
                        Toast.makeText(((ShareHandler)api).activity, "分享失败", Toast.LENGTH_SHORT).show();
                        break;

                    case 303:
                        Toast.makeText(((ShareHandler)api).activity, "取消分享", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
                return;
            case 15:
                FlingController fc = (FlingController)api;
                // The same frame loop as case 11, except the delta goes to the listener's
                // scrollBy.
                fc.scroller.computeScrollOffset();
                int flingY = fc.scroller.getCurrY();
                int flingDelta = fc.lastY - flingY;
                fc.lastY = flingY;
                if (flingDelta != 0)
                {
                    fc.listener.scrollBy(flingDelta);
                }
                if (Math.abs(flingY - fc.scroller.getFinalY()) < 1)
                {
                    fc.scroller.getFinalY();
                    fc.scroller.forceFinished(true);
                }
                if (!fc.scroller.isFinished())
                {
                    fc.handler.sendEmptyMessage(message.what);
                } else
                    if (message.what == 0)
                    {
                        // At the end of the fling phase, a wheel offset over 1 px is reported to
                        // the fling callback; then any pending what 0 or 1 messages are dropped
                        // and a single what 1 starts the settle phase.
                        com.braneza.voguemini.city.WheelView wheelview = (com.braneza.voguemini.city.WheelView)fc.listener.wheel;
                        if (Math.abs(wheelview.scrollOffset) > 1)
                        {
                            wheelview.flingCallback.onFling(wheelview.scrollOffset);
                        }
                        fc.handler.removeMessages(0);
                        fc.handler.removeMessages(1);
                        fc.handler.sendEmptyMessage(1);
                    } else
                        if (fc.snapPending)
                        {
                            com.braneza.voguemini.city.WheelView wheelview1 = (com.braneza.voguemini.city.WheelView)fc.listener.wheel;
                            if (wheelview1.scrolling)
                            {
                                for (Iterator iterator = wheelview1.scrollingListeners.iterator(); iterator.hasNext();)
                                {
                                    ((com.braneza.voguemini.city.WheelView.ScrollingListener) iterator.next()).onScrollingFinished(wheelview1);
                                }

                                wheelview1.scrolling = false;
                            }
                            wheelview1.scrollOffset = 0;
                            wheelview1.invalidate();
                            fc.snapPending = false;
                        }
                return;

            default:
                // Used for every type not matched above; with no share helper the message is
                // ignored, and arg1 4 runs the same capped favour step count as case 8.
                ArticleDetailActivity articleDetailActivity = (ArticleDetailActivity) api;
                if (articleDetailActivity.shareHelper != null) {
                    switch (message.arg1) {
                        case 1:
                            articleDetailActivity.shareHelper.onShareSucceeded();
                            break;
                        case 2:
                            articleDetailActivity.shareHelper.showShareFailedToast();
                            break;
                        case 3:
                            articleDetailActivity.shareHelper.onShareCancelled();
                            break;
                        case 4:
                            ArticleDetailActivity acticle_act = articleDetailActivity;
                            int curStatus = acticle_act.touchState;
                            if (curStatus <= 6) {
                                acticle_act.touchState = curStatus + 1;
                            }
                            for (; i < articleDetailActivity.touchState; i++) {
                                articleDetailActivity.favorView.step();
                            }
                            break;
                    }
                }
                return;
        }
    }
}
