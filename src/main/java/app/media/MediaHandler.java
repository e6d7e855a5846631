/*
 * A general-purpose callback object whose two untyped slots, context and target, are cast to a
 * different type by each callback. The constructor used must therefore supply exactly the types
 * the intended callback expects, or a ClassCastException follows. putList guards a map held in
 * target, onGranted and onDenied react to a permission result, and onFailure reports a code and
 * clears a pending flag. subscribe feeds a Glide disk-cache download into an RxJava emitter.
 * getInstance keeps one shared object whose context is a HashMap and whose target is null.
 */
package app.media;

import app.message.CallbackDispatcher;

import android.content.Context;

import androidx.collection.ArrayMap;

import app.config3.AppConfig;
import app.constants.AppConstants;
import app.dialog.PermissionDialogInfo;
import app.dispatch.ActionDispatcher;
import app.dispatch.EmitterTarget;
import com.bumptech.glide.util.MultiClassKey;
import app.login4.KeplerLoader;
import app.model.VideoController;
import app.navigation.DialogHelper;
import app.passport.PassportManager;
import app.request.RequestState;

import callback.FailureCallback;

import com.bumptech.glide.Glide;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;

import permission.PermissionCallback;

public final class MediaHandler implements ObservableOnSubscribe, PermissionCallback, FailureCallback {

    /**
     * Read as a Context in onGranted and onDenied, as an ActionDispatcher in onFailure and as an
     * image URL String in subscribe.
     */
    public Object context;
    /**
     * Read as an ArrayMap in putList, a VideoController in onGranted, a RequestState in onFailure
     * and a PermissionDialogInfo in subscribe.
     */
    public Object target;
    public static volatile MediaHandler instance;

    /**
     * Leaves context null, so this form suits only callbacks that read target alone.
     */
    public MediaHandler(com.meizu.s.a_2 target) {
        this.context = null;
        this.target = target;
    }

    /**
     * The object is fully set up in a local variable before being stored in the volatile field, so
     * no thread can see the shared instance with a null context.
     */
    public static MediaHandler getInstance() {
        if (null == instance) {
            synchronized (MediaHandler.class) {
                if (null == instance) {
                    MediaHandler handler = new MediaHandler();
                    handler.context = new HashMap();
                    instance = handler;
                }
            }
        }
        return instance;
    }

    public boolean isTargetNull() {
        // A null target passes the cast, so this answers true without throwing.
        return (com.meizu.s.a_2) target == null;
    }

    public void putList(Class modelClass, Class resourceClass, Class transcodeClass, List resourceClasses) {
        // Locking the map itself serializes puts from every caller sharing it; Glide's
        // MultiClassKey compares all three classes, so a second put with the same three replaces
        // the earlier list.
        ArrayMap arrayMap = (ArrayMap) target;
        synchronized (arrayMap) {
            ((ArrayMap) target).put(new MultiClassKey(modelClass, resourceClass, transcodeClass), resourceClasses);
        }
    }

    @Override
    public void onGranted() {
        VideoController videoController = (VideoController) target;
        TencentVideoPlayer gSYBaseVideoPlayer = videoController.videoPlayer;
        // The snapshot is skipped when there is no player, but the share call below runs either
        // way.
        if (gSYBaseVideoPlayer != null) {
            gSYBaseVideoPlayer.requestSnapshot(new CallbackDispatcher(videoController, (Context) context));
        }
        VideoController.shareVideo(videoController, "截屏");
    }

    @Override
    public void attach(PassportManager passportManager) {
        passportManager.refresh();
    }

    @Override
    public void onFailure(int code, String str) {
        // The code goes to the dispatcher first, then the request is marked no longer pending; the
        // message text is not passed on.
        String str2 = AppConstants.tag;
        String str3 = AppConfig.appKey;
        ((app.helper.ActionDispatcher) context).signalDone(code);
        ((RequestState) target).pending = false;
    }

    @Override
    public void onDenied() {
        DialogHelper.showPermissionTip((Context) context, "保存图片需要设置存储权限");
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        Context context = (Context) ((PermissionDialogInfo) target).context;
        PassportManager wrapEmitter = new PassportManager(observableEmitter, 2);
        // With no KeplerLoader on the shared dispatcher nothing is loaded and the emitter receives
        // no event.
        if (((KeplerLoader) dispatcher.target) != null) {
            // this.context must hold a String (the image url) for this path; the file is
            // downloaded into the disk cache and handed to the emitter.
            Glide.with(context).downloadOnly().load((String) this.context).into(new EmitterTarget(wrapEmitter));
        }
    }

    public MediaHandler(Object context) {
        this.context = context;
        this.target = null;
    }

    public MediaHandler(Object target, Object context) {
        this.target = target;
        this.context = context;
    }

    /**
     * Both slots stay null; getInstance fills context right after using this form.
     */
    public MediaHandler() {}
}
