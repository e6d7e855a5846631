/*
 * Dispatches looper messages by a mode that is fixed at construction. Mode 0 delivers network
 * request callbacks carried in msg.obj: it skips null or cancelled requests, then routes a
 * response either to the request's own Handler or to an inline handleResponse call, and records
 * timing into the response's statistics before submitting them. Mode 1 only guards the default
 * dispatch against exceptions. Mode 2, which the no-argument constructor uses, polls the video
 * player every 500 ms and reports playback progress. Any other mode passes Runnable payloads to
 * the monitor executor.
 */
package app.request4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.Player;

import app.monitor.MonitorScheduler;
import app.tasks.BackgroundTask;
import app.config3.AppConfig;
import app.util2.AppUtils;
import app.util2.TBSdkLogControl;

import app.constants.AppConstants;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.taobao.tao.remotebusiness.a.c;

import app.stats.IssueInfoStore;
import app.stats.NetworkSession;
import app.stats.StatEvent;
import app.stats.StatRecord;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MtopResponse;

import app.remote.RequestWrapper;

public final class RequestHandler extends Handler {

    /**
     * Shared static slot; volatile, so a handler stored by one thread is visible to other threads.
     */
    public static volatile RequestHandler instance;

    public final int mode;

    /**
     * Binds to the given looper; mode selects which branch of handleMessage runs for every
     * message.
     */
    public RequestHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
    }

    /**
     * Binds to the calling thread's looper, which must exist, and uses mode 2, the player progress
     * loop.
     */
    public RequestHandler() {
        super();
        this.mode = 2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                c messageObj = (c) msg.obj;
                // A message with no payload only sets the error log level and goes no further.
                if (messageObj == null) {
                    TBSdkLogControl.setErrorLevel();
                } else {
                    RequestWrapper requestWrapper = messageObj.d;
                    // A cancelled request gets no callback at all; a null wrapper does not count
                    // as cancelled.
                    if (requestWrapper != null && requestWrapper.cancelled) {
                        TBSdkLogControl.setInfoLevel();
                    } else {
                        Object reqContext = messageObj.d.requestProp.reqContext;
                        // msg.what picks the work: 1 and 2 run the guarded attempts below, 3
                        // delivers the response, 4 exits early, and any other value only clears
                        // obj.
                        switch (msg.what) {
                            case 1:
                                if (TBSdkLogControl.isLoggable(TBSdkLog.LogEnable.InfoEnable)) {
                                    TBSdkLogControl.setInfoLevel();
                                }
                                try {
                                    // listeners of either kind fail here; the failure is only logged
                                    if (messageObj.a != null) {
                                        throw new ClassCastException();
                                    }
                                    if (messageObj.b == null) {
                                        throw null;
                                    }
                                    throw new ClassCastException();
                                } catch (Throwable t) {
                                    TBSdkLogControl.setWarnLevel();
                                }
                                break;
                            case 2:
                                if (TBSdkLogControl.isLoggable(TBSdkLog.LogEnable.InfoEnable)) {
                                    TBSdkLogControl.setInfoLevel();
                                }
                                try {
                                    // listeners of either kind fail here; the failure is only logged
                                    if (messageObj.a != null) {
                                        throw new ClassCastException();
                                    }
                                    if (messageObj.b == null) {
                                        throw null;
                                    }
                                    throw new ClassCastException();
                                } catch (Throwable t) {
                                    TBSdkLogControl.setWarnLevel();
                                }
                                break;
                            case 3:
                                if (TBSdkLogControl.isLoggable(TBSdkLog.LogEnable.InfoEnable)) {
                                    TBSdkLogControl.setInfoLevel();
                                }
                                // stime is taken before any callback work, so totalTime runs from
                                // the request's startTime to this moment; for example, a start at
                                // 1000 ms handled at 1250 ms records 250.
                                long stime = System.currentTimeMillis();
                                StatRecord statRecord = null;
                                NetworkSession mtopStat = null;
                                MtopResponse response = messageObj.e;
                                if (response != null) {
                                    mtopStat = response.getMtopStat();
                                    // Timing is kept only when the response carries a
                                    // NetworkSession; otherwise statRecord and mtopStat stay null
                                    // and every later stat step is skipped.
                                    if (mtopStat != null) {
                                        statRecord = mtopStat.getStatRecord();
                                        statRecord.totalTime = stime - messageObj.d.startTime;
                                        if (messageObj.e.getBytedata() != null) {
                                            int bytelen = messageObj.e.getBytedata().length;
                                        }
                                    }
                                }
                                // With a Handler on the request, the whole payload goes to that
                                // Handler's thread in a BackgroundTask built with 9, the stat
                                // notes whether that thread is the main looper, and no
                                // callbackTime is measured here.
                                Handler handler = messageObj.d.requestProp.handler;
                                if (handler != null) {
                                    if (mtopStat != null) {
                                        mtopStat.callbackOnMainThread = handler.getLooper().equals(Looper.getMainLooper());
                                        System.currentTimeMillis();
                                    }
                                    BackgroundTask task = new BackgroundTask(9);
                                    task.payload = messageObj;
                                    handler.post(task);
                                } else {
                                    // Without a Handler, handleResponse runs synchronously on this
                                    // looper, and callbackTime is the difference of
                                    // NetworkSession.currentTime around it; readings of 40 and 55
                                    // give 15.
                                    long parserStart = 0;
                                    if (statRecord != null) {
                                        parserStart = NetworkSession.currentTime();
                                        System.currentTimeMillis();
                                    }
                                    messageObj.d.handleResponse(messageObj.e);
                                    if (statRecord != null) {
                                        statRecord.callbackTime = NetworkSession.currentTime() - parserStart;
                                        System.currentTimeMillis();
                                    }
                                }
                                if (TBSdkLogControl.isLoggable(TBSdkLog.LogEnable.InfoEnable)) {
                                    System.currentTimeMillis();
                                    if (statRecord != null) {
                                        statRecord.toString();
                                    }
                                    TBSdkLogControl.setInfoLevel();
                                }
                                // finished is set on both delivery paths; a StatEvent built with 1
                                // is submitted only if the stat is not yet committed and this code
                                // runs on the main thread, and flush runs in either case.
                                if (mtopStat != null) {
                                    mtopStat.finished = true;
                                    if (!mtopStat.committed && AppUtils.isMainThread()) {
                                        StatEvent statEvent = new StatEvent(1);
                                        statEvent.stat = mtopStat;
                                        IssueInfoStore.submit(statEvent);
                                    }
                                    NetworkSession.flush();
                                }
                                break;
                            case 4:
                                if (TBSdkLogControl.isLoggable(TBSdkLog.LogEnable.InfoEnable)) {
                                    TBSdkLogControl.setInfoLevel();
                                }
                                if (messageObj.b != null) {
                                    throw new ClassCastException();
                                }
                                // what 4 returns here, so it skips the msg.obj clearing below.
                                TBSdkLogControl.setErrorLevel();
                                return;
                        }
                        // Drops this handler's reference to the payload once what 1 to 3, or an
                        // unknown value, has been handled.
                        msg.obj = null;
                    }
                }
                break;
            case 1:
                // Any Throwable from the default dispatch, Errors included, is caught here, so it
                // never propagates to the looper.
                try {
                    super.handleMessage(msg);
                } catch (Throwable e) {
                    e.getMessage();
                    String str2 = AppConstants.tag;
                    String str = AppConfig.appKey;
                }
                break;
            case 2:
                super.handleMessage(msg);
                // Progress is reported only while a player exists, is in playback state 3
                // (Player.STATE_READY) and is playing.
                Player player = TencentVideoManager.getInstance().player;
                if (null != player) {
                    if ((player.getPlaybackState() == 3)
                            && player.isPlaying()) {
                        TencentVideoManager manager = TencentVideoManager.getInstance();
                        // Positions are narrowed from long milliseconds to int, which holds values
                        // up to about 24.8 days.
                        int position = (int) player.getCurrentPosition();
                        int buffered = (int) player.getBufferedPosition();
                        int duration = (int) player.getDuration();
                        manager.listener.onProgress(duration, buffered, position);
                        // Sending what 1 back to this handler re-enters this branch after 500 ms,
                        // so updates repeat every half second until the player pauses, leaves the
                        // ready state or is cleared.
                        sendEmptyMessageDelayed(1, 500);

                    }
                }
                break;
            // Modes other than 0 to 2 run the default dispatch and then submit a Runnable payload
            // to MonitorScheduler's executor; other payloads are ignored, and a failed submit is
            // swallowed.
            default:
                super.handleMessage(msg);
                try {
                    if ((msg != null) && (msg.obj != null) && (msg.obj instanceof Runnable)) {
                        MonitorScheduler.getExecutor().submit((Runnable) msg.obj);
                    }
                } catch (Throwable e) {
                }
                break;
        }
    }
}
