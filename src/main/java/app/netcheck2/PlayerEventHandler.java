/*
 * One handler type that serves several unrelated roles, each reading the shared owner and delegate
 * fields as a different type: video player events, a reflective device-id source, a passport
 * response callback, a linked queue of PendingPost items, a reference-counted lock release, a
 * bitmap delivery step and a stream mark reset. Which role applies depends on what the creator
 * stored in owner and delegate, and every method casts those fields without checking. In the
 * player role owner is the FullScreenActionListener and delegate the ActionDispatcher; most
 * playback callbacks just report a fixed label through reportShare, while pause and completion
 * also send tracking events.
 */
package app.netcheck2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.dispatch.LockPool;
import app.eventbus.PendingPost;
import app.helper.ActionDispatcher;
import app.imageload.LoadResult;
import app.locks.LockEntry;
import app.navigation.MediaTaskHolder;
import app.player.PlayerListener;
import app.share.FullScreenActionListener;
import app.share.PlayEndClickListener;
import app.support.BitmapTarget;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.view.ErrorView;
import com.dorlador.passport.bean.PassportBean;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.view.trendVideo.TrendCompleteView;
import com.meizu.stream.k_2;
import device.id.IdSource;
import image.resource.ResourceCallback;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import player.callback.ErrorCallback;
import base.BaseService;
import http.HttpResponse;
import listener.ResponseCallback;

public final class PlayerEventHandler implements ResourceCallback, PlayerListener,
        ErrorCallback, IdSource {
    public static PlayerEventHandler sInstance;

    /**
     * Per role: the full-screen listener, the cached device id string, the queue tail, the
     * LoadResult or the LockPool.
     */
    public Object owner;
    /**
     * Per role: the action dispatcher, the id provider Class, the response callback, the queue
     * head, the lock map or the buffered stream.
     */
    public Object delegate;
    // Cleared when MediaTaskHolder builds the device-id source (vendor codes 3 to 5).
    public Object provider;

    /**
     * The caller selects the role through the types it passes; nothing here checks them.
     */
    public PlayerEventHandler(Object owner, Object delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * Leaves both fields null, as the queue and id-source roles expect at the start; isInstalled
     * fills delegate later.
     */
    public PlayerEventHandler() {

    }

    @Override
    public final void release() {
        ((ActionDispatcher) this.delegate).release();
    }

    /**
     * Notifies the dispatcher first, then, only when a player is attached, overlays an error view
     * whose click goes to PlayEndClickListener mode 0; the report is sent either way.
     */
    @Override
    public final void error() {
        (((ActionDispatcher) this.delegate)).error();
        FullScreenActionListener listener = (FullScreenActionListener) this.owner;
        if (listener.player != null) {
            ErrorView errorView = new ErrorView(listener.player.getContext());
            listener.player.addView(errorView);
            errorView.getmView().setOnClickListener(new PlayEndClickListener(listener, 0));
        }
        listener.reportShare("视频出错弹出");
    }

    /**
     * The player is registered with the MediaTaskHolder singleton after the dispatcher has
     * started.
     */
    @Override
    public final void onPrepared() {
        (((ActionDispatcher) this.delegate)).onStart();
        MediaTaskHolder.getInstance().setVideoPlayer(((FullScreenActionListener) this.owner).player);
    }

    @Override
    public final void onRenderStart() {
        (((FullScreenActionListener) this.owner)).reportShare("出错重播");
    }

    @Override
    public final void setMuted(boolean enabled) {

    }

    @Override
    public void onIdle() {
        (((FullScreenActionListener) this.owner)).reportShare("网络切换提示");
    }

    @Override
    public void onSeekStart() {
        (((FullScreenActionListener) this.owner)).reportShare("旋转全屏播放");
    }

    @Override
    public void onSeekEnd() {
        (((FullScreenActionListener) this.owner)).reportShare("网络切换播放取消");

    }

    @Override
    public void onBuffering() {
        (((FullScreenActionListener) this.owner)).reportShare("网络切换播放继续");
    }

    @Override
    public void onBufferEnd() {
        (((FullScreenActionListener) this.owner)).reportShare("全屏状态回到区域播放");
    }

    @Override
    public void onPause() {

        FullScreenActionListener listener = (FullScreenActionListener) this.owner;
        listener.reportShare("区域播放");
        // Tracks the read-count event only for an attached video; the path appends the column
        // title and video title to the builder that putAndStartLabel returns.
        if (listener.video != null) {
            TrackEvent event = new TrackEvent();
            event.category = VideoDetailActivity.channel;
            event.action = "文章阅读量";
            event.tag = "视频";
            event.label = "文章阅读量";
            event.properties.put("栏目类型", listener.video.getCTitle());
            event.properties.put("栏目", VideoDetailActivity.channel);
            event.properties.put("页面", "视频文章");
            event.properties.put("文章id", listener.video.getId());
            event.path = CommonHelper.putAndStartLabel("文章标题", listener.video.getTitle(), event.properties).append(listener.video.getCTitle()).append("/").append(listener.video.getTitle()).toString();
            event.setId(listener.video.getId());
            EventTracker.track(event);
        }

    }

    @Override
    public void onResume() {
        (((FullScreenActionListener) this.owner)).reportShare("点击声音控制");
    }


    /**
     * Any Throwable while loading the class, such as a missing class, counts as not installed; on
     * success delegate holds the Class that getId instantiates.
     */
    @Override
    public boolean isInstalled(Context context) {
        try {
            this.delegate = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onRenderEnd() {
        (((FullScreenActionListener) this.owner)).reportShare("暂停");
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    /**
     * The id is cached in owner, so the reflective lookup runs only while the cache is null or
     * empty; owner must be a String or null, since that cast sits outside the try.
     */
    @Override
    public String getId(Context context) {
        if (TextUtils.isEmpty((String) this.owner)) {
            try {
                // Calls the provider's public getOAID(Context) on a fresh instance; if delegate is
                // not a Class, the cast fails inside the try as well.
                Object provider = ((Class) this.delegate).newInstance();
                Method getOaid = ((Class) this.delegate).getMethod("getOAID", new Class[]{Context.class});
                this.owner = String.valueOf(getOaid.invoke(provider, context));
            } catch (Throwable e) {
                // Clearing the cache on any failure makes the next getId call retry the lookup.
                this.owner = null;
            }
        }
        return (String) this.owner;
    }

    @Override
    public void onResult(int request, Object response) {
        String body = response.toString();
        // The parsed result must be a PassportBean for both outcomes; success passes its status,
        // while failure passes its code and message to the callback.
        Object result = BaseService.parse(body);
        boolean valid = HttpResponse.getInstance().isSuccess(request, result);
        ResponseCallback callback = (ResponseCallback) this.delegate;
        if (valid) {
            BaseService.saveResult(result);
            callback.onSuccess(((PassportBean) result).getStatus());
            return;
        }
        PassportBean bean = (PassportBean) result;
        callback.onFailure(bean.getCode(), bean.getMessage());
    }

    @Override
    public final void onError(Throwable e, int request) {
        BaseService.handleError((ResponseCallback) this.delegate, e, request);
    }

    @Override
    public void onStop() {
        (((FullScreenActionListener) this.owner)).reportShare("全屏状态返回");
    }

    @Override
    public final void onCompletion() {
        FullScreenActionListener listener = (FullScreenActionListener) this.owner;
        listener.reportShare("完整阅读文章");
        // The position is read once, so the property and the path carry the same value; for
        // example, 42000 makes the path end in "/42000".
        long currentDuration = TencentVideoManager.getInstance().getPlaybackPosition();
        if (listener.video != null) {
            TrackEvent event = new TrackEvent();
            event.category = VideoDetailActivity.channel;
            event.action = "视频播放进度";
            event.tag = "视频";
            event.label = "视频播放进度";
            event.properties.put("栏目", VideoDetailActivity.channel);
            event.properties.put("栏目类型", listener.video.getCTitle());
            event.properties.put("文章id", listener.video.getId());
            event.properties.put("播放时长", currentDuration);
            event.path = CommonHelper.putAndStartLabel("文章标题", listener.video.getTitle(), event.properties).append(listener.video.getCTitle()).append("/").append(listener.video.getTitle()).append("/").append(currentDuration).toString();
            event.setId(listener.video.getId());
            EventTracker.track(event);

        }
        if (listener.player == null) {
            return;
        } else {
            //完全播放完成
            TrendCompleteView view = new TrendCompleteView(listener.player.getContext());
            listener.player.addView(view);
            view.getShare().setOnClickListener(new PlayEndClickListener(listener, 1));
            view.getRePlay().setOnClickListener(new PlayEndClickListener(listener, 2));
        }
    }

    @Override
    public final void resetCapacity() {
        ((com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) this.delegate).fixMarkLimit();
    }

    /**
     * Queue invariant: head and tail are both null or both set; a new item goes after the tail,
     * and notifyAll wakes a thread waiting in take.
     */
    public synchronized void enqueue(PendingPost pendingPost) {
        PendingPost tail = (PendingPost) this.owner;
        if (tail != null) {
            tail.next = pendingPost;
            this.owner = pendingPost;
        } else {
            if ((PendingPost) this.delegate != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.owner = pendingPost;
            this.delegate = pendingPost;
        }

        this.notifyAll();
    }

    public final synchronized PendingPost poll() {
        PendingPost head = (PendingPost) this.delegate;
        // Advances the head, and clears the tail when the queue becomes empty so the invariant
        // holds; on an empty queue it returns null.
        if (head != null && (this.delegate = head.next) == null) {
            this.owner = null;
        }

        return head;
    }

    public synchronized PendingPost take() throws InterruptedException {
        if ((PendingPost) this.delegate == null) {
            // Waits once for at most one second, so take can still return null if nothing arrives
            // or the wait ends early.
            this.wait(1000L);
        }

        return this.poll();
    }

    @Override
    public final void deliverBitmap(Bitmap bm, BitmapTarget request) {
        try {
            // Runs only for an error recorded on the LoadResult: a non-null bitmap is still handed
            // to the target before the IOException is rethrown unchecked; with no error, nothing
            // happens here.
            IOException error = ((LoadResult) this.owner).error;
            if (error != null) {
                if (bm != null) {
                    request.deliver(bm);
                }
                throw error;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void releaseLock(String safeKey) {
        LockEntry entry = null;
        synchronized (this) {
            Object found = ((HashMap) this.delegate).get(safeKey);
            k_2.k(found, "Argument must not be null");
            entry = (LockEntry) found;
            // Reference count per key: 2 drops to 1 and the entry stays, 1 drops to 0 and the
            // entry is removed and recycled into the pool, and 0 throws.
            int interestedThreads = entry.interestedThreads;
            if (interestedThreads >= 1) {
                --entry.interestedThreads;
                if (entry.interestedThreads == 0) {
                    LockEntry removed = (LockEntry) ((HashMap) this.delegate).remove(safeKey);
                    if (!removed.equals(entry)) {
                        String message = "Removed the wrong lock, expected to remove: " + entry + ", but actually removed: " + removed + ", safeKey: " + safeKey;
                        throw new IllegalStateException(message);
                    }

                    ((LockPool) this.owner).recycleBuffer(removed);
                }

            } else {
                StringBuilder message = new StringBuilder();
                message.append("Cannot release a lock that is not held, safeKey: ");
                message.append(safeKey);
                message.append(", interestedThreads: ");
                message.append(entry.interestedThreads);
                throw new IllegalStateException(message.toString());
            }
        }
        // Unlocking happens after leaving the monitor, so this object's lock is never held while
        // the entry's lock is released.
        entry.lock.unlock();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
