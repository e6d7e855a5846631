/*
 * Acts as a listener for several unrelated parties, with the untyped fields target and extra
 * holding what each role needs. Player events use a VideoController and VideoPlayerCallback. The
 * storage permission uses a FullScreenActionListener and Context. Passport requests use a
 * ResponseCallback, and trade result codes an AlibcTradeCallback and Activity. The instance built
 * by getInstance instead keeps in extra a map from what codes to lists of MessageCallback, filled
 * by register and read by MessageHandler on a background looper, with target holding the
 * MessageDispatcher. A method called on an instance set up for another role throws
 * ClassCastException.
 */
package app.trade.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import androidx.media3.exoplayer.audio.CommonHelper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.gsyvideoplayer.view.ErrorView;
import com.dorlador.passport.bean.PassportBean;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.MessageDispatcher;
import com.braneza.voguemini.view.trendVideo.TrendCompleteView;

import account.PassportUtils;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.eventbus.CallbackHandler;
import app.model.VideoClickListener;
import app.model.VideoController;
import app.model.VideoPlayerCallback;
import app.navigation.DialogHelper;
import app.navigation.PlayerRegistry;
import app.passport.PassportManager;
import app.player.PlayerListener;
import app.share.FullScreenActionListener;
import listener.ResponseCallback;
import network.RequestListener;
import permission.PermissionCallback;
import trade.TradeResultListener;
import validation.ResponseChecker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class TrendVideoPresenter implements PlayerListener, PermissionCallback, RequestListener, TradeResultListener {
    /**
     * Created on the first getInstance call, using the no-argument constructor.
     */
    public static TrendVideoPresenter instance;
    /**
     * The role-dependent second object; in the registry role, a HashMap from what to a LinkedList
     * of callbacks.
     */
    public Object extra;
    /**
     * The role-dependent main object; in the registry role, the MessageDispatcher whose handler
     * runs on the background thread.
     */
    public Object target;
    /** Network monitor role: the system connectivity service and the callback registered with it. */
    public Object connectivityManager;
    public Object networkCallback;

    /**
     * Builds the registry role from an empty callback map, a CallbackDispatcher given this
     * presenter, and a handler on a new HandlerThread. MessageHandler reaches the map by casting
     * callbackDispatcher.target to this class.
     */
    public TrendVideoPresenter() {
        this.extra = new HashMap<>();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 1);
        MessageDispatcher messageDispatcher = new MessageDispatcher(1);
        // Registered callbacks are dispatched from a dedicated background looper.
        HandlerThread handlerThread = new HandlerThread("AlibcMessageQueue");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until its looper exists.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        // The no-argument MessageHandler runs in mode 0, the fan-out to registered callbacks.
        MessageHandler messageHandler = new MessageHandler();
        messageHandler.target = callbackDispatcher;
        messageDispatcher.handler = new Handler(looper, messageHandler);
        this.target = messageDispatcher;
    }

    /**
     * static synchronized already locks TrendVideoPresenter.class, so the inner block takes the
     * same monitor again. The first call creates the instance, and later calls return it.
     */
    public static synchronized TrendVideoPresenter getInstance() {
        TrendVideoPresenter trendVideoPresenter;
        synchronized (TrendVideoPresenter.class) {
            if (instance == null) {
                instance = new TrendVideoPresenter();
            }
            trendVideoPresenter = instance;
        }
        return trendVideoPresenter;
    }

    /**
     * extra is null-checked but target is not, so a VideoController must be set; its player then
     * becomes the current one in PlayerRegistry.
     */
    public void onStart() {
        VideoPlayerCallback videoPlayerCallback = (VideoPlayerCallback) this.extra;
        if (videoPlayerCallback != null) {
            videoPlayerCallback.onStart();
        }
        PlayerRegistry.getInstance().setCurrentPlayer(((VideoController) this.target).player);
    }

    /**
     * extra must hold a VideoPlayerCallback here, since there is no null check.
     */
    public void onToggle(boolean z) {
        ((VideoPlayerCallback) this.extra).onPlayingChanged(z);
    }

    /**
     * Reports completion through shareVideo, then records a TrackEvent with the controller's
     * channel as page. Its properties include the playback position from TencentVideoManager, the
     * channel, and the article's cTitle and id.
     */
    @Override
    public void onCompletion() {
        VideoController videoController = (VideoController) this.target;
        VideoController.shareVideo(videoController, "\u5b8c\u6574\u9605\u8bfb\u6587\u7ae0");
        long playPosition = TencentVideoManager.getInstance().getPlaybackPosition();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.page = videoController.channelName;
        trackEvent.action = "\u89c6\u9891\u64ad\u653e\u8fdb\u5ea6";
        trackEvent.category = "\u89c6\u9891";
        trackEvent.name = "\u89c6\u9891\u64ad\u653e\u8fdb\u5ea6";
        trackEvent.properties.put("\u64ad\u653e\u65f6\u957f", Long.valueOf(playPosition));
        String str = videoController.channelName;
        trackEvent.properties.put("\u680f\u76ee", str);
        trackEvent.properties.put("\u680f\u76ee\u7c7b\u578b", videoController.article.getcTitle());
        trackEvent.properties.put("\u6587\u7ae0id", videoController.article.getId());
        // putAndStartLabel also receives the title and the properties map. The label then ends
        // with cTitle/title/position, so cTitle News, title Clip and position 42000 end it in
        // News/Clip/42000.
        trackEvent.label = CommonHelper.putAndStartLabel("\u6587\u7ae0\u6807\u9898", videoController.article.getTitle(), trackEvent.properties)
                .append(videoController.article.getcTitle()).append("/")
                .append(videoController.article.getTitle()).append("/").append(playPosition).toString();
        trackEvent.setId(videoController.article.getId());
        EventTracker.track(trackEvent);
        // The event is tracked even without a player; only the completion overlay needs one.
        if (videoController.player == null) {
            return;
        }
        TrendCompleteView completeView = new TrendCompleteView(videoController.player.getContext());
        videoController.player.addContentView(completeView);
        // The overlay's share and replay views get VideoClickListener modes 1 and 2.
        completeView.getShare().setOnClickListener(new VideoClickListener(videoController, 1));
        completeView.getRePlay().setOnClickListener(new VideoClickListener(videoController, 2));
    }

    /**
     * Asks the player for a snapshot handled by a CallbackHandler with the Context in extra. The
     * share is reported even when there is no player.
     */
    @Override
    public void onGranted() {
        FullScreenActionListener fullScreenActionListener = (FullScreenActionListener) this.target;
        TencentVideoPlayer player = fullScreenActionListener.player;
        if (player != null) {
            player.requestSnapshot(new CallbackHandler(fullScreenActionListener, (Context) this.extra));
        }
        fullScreenActionListener.reportShare("\u622a\u5c4f");
    }

    /**
     * extra must hold a VideoPlayerCallback, as it is not checked. The error overlay is added only
     * when a player exists, with VideoClickListener mode 0 on its view, and the action is reported
     * last.
     */
    @Override
    public void error() {
        ((VideoPlayerCallback) this.extra).error();
        VideoController videoController = (VideoController) this.target;
        if (videoController.player != null) {
            ErrorView errorView = new ErrorView(videoController.player.getContext());
            videoController.player.addContentView(errorView);
            errorView.getmView().setOnClickListener(new VideoClickListener(videoController, 0));
        }
        VideoController.shareVideo(videoController, "\u89c6\u9891\u51fa\u9519\u5f39\u51fa");
    }

    /**
     * Reports the same action label as setMuted.
     */
    @Override
    public void onResume() {
        VideoController.shareVideo((VideoController) this.target, "\u70b9\u51fb\u58f0\u97f3\u63a7\u5236");
    }

    /**
     * Adds callback to the list for its what, creating the list on first use; null is ignored. A
     * callback registered twice is kept twice, so MessageHandler posts it twice per message. extra
     * must be the map, as in the instance from getInstance.
     */
    public void register(MessageCallback callback) {
        if (callback == null) {
            return;
        }
        // Locked on the class object that MessageHandler also holds while iterating.
        synchronized (TrendVideoPresenter.class) {
            if (((HashMap) this.extra).get(callback.what) == null) {
                ((HashMap) this.extra).put(callback.what, new LinkedList<>());
            }
            ((List) ((HashMap) this.extra).get(callback.what)).add(callback);
        }
    }

    public void onNetworkChanged() {
        VideoController.shareVideo((VideoController) this.target, "\u7f51\u7edc\u5207\u6362\u63d0\u793a");
    }

    /**
     * Parses the string form of obj into a passport result and lets ResponseChecker judge it with
     * code i. On success the result is saved before onSuccess gets its status. Otherwise it is
     * cast to PassportBean, whose code and message go to onFailure. A null obj throws at toString.
     */
    @Override
    public void onResponse(int i, Object obj) {
        String str = obj.toString();
        Object result = PassportUtils.parse(str);
        boolean success = ResponseChecker.getInstance().check(i, result);
        ResponseCallback responseCallback = (ResponseCallback) this.extra;
        if (success) {
            PassportUtils.save(result);
            responseCallback.onSuccess(((PassportBean) result).getStatus());
            return;
        }
        PassportBean passportBean = (PassportBean) result;
        responseCallback.onFailure(passportBean.getCode(), passportBean.getMessage());
    }

    /**
     * Tracks the rotation and restarts playback of the same article; unlike onCompletion, the
     * player is not null-checked.
     */
    public void onRotateFullScreen() {
        VideoController videoController = (VideoController) this.target;
        VideoController.shareVideo(videoController, "\u65cb\u8f6c\u5168\u5c4f\u64ad\u653e");
        videoController.startPlayback(videoController.player.getContext(), videoController.article);
    }

    public void onNetworkPlayCancel() {
        VideoController.shareVideo((VideoController) this.target, "\u7f51\u7edc\u5207\u6362\u64ad\u653e\u53d6\u6d88");
    }

    @Override
    public void onPause() {
        VideoController videoController = (VideoController) this.target;
        VideoController.shareVideo(videoController, "\u533a\u57df\u64ad\u653e");
        TrackEvent trackEvent = new TrackEvent();
        // Chained assignment: column and page both take the channel name.
        String column = trackEvent.page = videoController.channelName;
        trackEvent.action = "\u6587\u7ae0\u9605\u8bfb\u91cf";
        trackEvent.category = "\u89c6\u9891";
        trackEvent.name = "\u6587\u7ae0\u9605\u8bfb\u91cf";
        trackEvent.properties.put("\u680f\u76ee", column);
        trackEvent.properties.put("\u680f\u76ee\u7c7b\u578b", videoController.article.getcTitle());
        trackEvent.properties.put("\u6587\u7ae0id", videoController.article.getId());
        trackEvent.properties.put("\u6587\u7ae0id", videoController.article.getId());
        // The label is cTitle/title, for example News/Clip.
        trackEvent.label = videoController.article.getcTitle() + "/" + videoController.article.getTitle();
        trackEvent.setId(videoController.article.getId());
        EventTracker.track(trackEvent);
    }

    /**
     * The login callbacks act only on the PassportManager passed in and use neither field.
     */
    @Override
    public void attach(PassportManager passportManager) {
        passportManager.refresh();
    }

    @Override
    public void onLoginReady(PassportManager passportManager) {
        passportManager.start();
    }

    @Override
    public void onBuffering() {
        VideoController.shareVideo((VideoController) this.target, "\u7f51\u7edc\u5207\u6362\u64ad\u653e\u7ee7\u7eed");
    }

    /**
     * Performs the same restart as onRotateFullScreen, with a different action label.
     */
    @Override
    public void onBufferEnd() {
        VideoController videoController = (VideoController) this.target;
        VideoController.shareVideo(videoController, "\u5168\u5c4f\u72b6\u6001\u56de\u5230\u533a\u57df\u64ad\u653e");
        videoController.startPlayback(videoController.player.getContext(), videoController.article);
    }

    public void onRetry() {
        VideoController.shareVideo((VideoController) this.target, "\u51fa\u9519\u91cd\u64ad");
    }

    public void onPauseClicked() {
        VideoController.shareVideo((VideoController) this.target, "\u6682\u505c");
    }

    /** Rendering started: the same as onStart, the player becomes the current one. */
    @Override
    public void onRenderStart() {
        onStart();
    }

    /**
     * isVoice is ignored; only the action is reported.
     */
    @Override
    public void setMuted(boolean isVoice) {
        VideoController.shareVideo((VideoController) this.target, "\u70b9\u51fb\u58f0\u97f3\u63a7\u5236");
    }

    // The remaining player states are not tracked for a list video.
    @Override
    public void onIdle() {
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onSeekEnd() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onRenderEnd() {
    }

    /**
     * Null-checks extra, so it does nothing for an instance without a VideoPlayerCallback.
     */
    @Override
    public void release() {
        VideoPlayerCallback videoPlayerCallback = (VideoPlayerCallback) this.extra;
        if (videoPlayerCallback != null) {
            videoPlayerCallback.release();
        }
    }

    /**
     * Shows the storage permission tip with the Context in extra.
     */
    @Override
    public void onDenied() {
        DialogHelper.showPermissionTip((Context) this.extra, "\u4fdd\u5b58\u56fe\u7247\u9700\u8981\u8bbe\u7f6e\u5b58\u50a8\u6743\u9650");
    }

    @Override
    public void onStop() {
        VideoController.shareVideo((VideoController) this.target, "\u5168\u5c4f\u72b6\u6001\u8fd4\u56de");
    }

    /**
     * Passes the error and code i to PassportUtils.handleError together with the ResponseCallback
     * in extra.
     */
    @Override
    public void onRequestError(Throwable e, int i) {
        PassportUtils.handleError((ResponseCallback) this.extra, e, i);
    }

    /**
     * Maps trade result codes to AlibcTradeCallback.onFailure. 1000 also shows a toast on the
     * Activity in extra, 1600 and 1100 only report the failure, and any other code is ignored.
     */
    @Override
    public void onResultCode(int i) {
        AlibcTradeCallback alibcTradeCallback = (AlibcTradeCallback) this.target;
        if (i == 1000) {
            Activity activity = (Activity) this.extra;
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "\u8be5\u9875\u9762\u4e0d\u652f\u6301url\u7684\u5f00\u53d1\u65b9\u5f0f\uff0c\u8bf7\u4f7f\u7528code\u65b9\u5f0f~", 0).show();
            alibcTradeCallback.onFailure(1000, "\u8be5\u9875\u9762\u4e0d\u652f\u6301url\u7684\u6253\u5f00\u65b9\u5f0f\uff0c\u8bf7\u91c7\u7528code\u7684\u65b9\u5f0f\u6253\u5f00~");
        }
        if (i == 1600) {
            alibcTradeCallback.onFailure(1600, "url\u4e3a\u7a7a");
        }
        if (i == 1100) {
            alibcTradeCallback.onFailure(1100, "\u83b7\u53d6\u914d\u7f6e\u6570\u636e\u4e3a\u7a7a");
        }
    }

    /**
     * Builds a role instance; the types that target and extra must hold depend on which callbacks
     * the caller will receive.
     */
    public TrendVideoPresenter(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    /**
     * The int is ignored and both fields stay null, so release and the empty callbacks do nothing
     * on this instance.
     */
    public TrendVideoPresenter(int i) {
    }
}
