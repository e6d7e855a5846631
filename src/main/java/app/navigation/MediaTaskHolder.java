/*
 * Bundles several unrelated roles in one class, each set up by the constructor that fills kind,
 * host, data and enabled: a Gson-style factory that picks how to instantiate a type, a preferences
 * editor that buffers puts and commits them to a store, a Glide request tracker, a coordinator for
 * a video player and a banner ad, a photo compression task with its result and permission
 * callbacks, and a device identifier (OAID) fetcher. The three generic fields change type per
 * role, so each method casts them to what its matching constructor stored, and calling it on an
 * instance built for another role fails on the cast. Some roles need calls in order: getOaidHelper
 * before initAuthToken, puts before commitEdits, and setVideoPlayer or setPlayingAd before
 * resumePlayer and pauseIfPlaying.
 */
package app.navigation;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.common.Player;

import app.account.AccountHelper;
import app.auth.callback.AnalyticsTracker;
import app.cache.CacheManager;
import app.context.ApplicationHolder;
import app.creator.ConstructorCreator;
import app.crypto.DeviceInfo2;
import app.dispatch.ActionDispatcher;
import app.image.ImageUtils;
import app.login.TokenCallback;
import app.login3.ThreadSafeHelper;
import app.login4.KeplerLoader;
import app.message.StringHelper;
import app.message.UnsafeConstructor;
import app.model.PhotoPicker;
import mtop.MtopHelper;
import app.netcheck.ShanYanUtils;
import app.netcheck2.PlayerEventHandler;
import app.network.NetworkUtils;
import app.passport.PassportManager;
import app.prefs.PrefsRegistry;
import app.prefs.PrefsStore;
import app.sdk.base.SdkCallbackHub;
import app.state.SdkState;
import app.navigation.ResultCallback;
import app.util2.ShanYanLogger;
import app.util3.CommonUtils;
import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikVideoController;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import permission.PermissionCallback;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonIOException;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.ReflectionAccessFilterHelper;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.passport.CropImageActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.utils.helper.PushManager;
import com.braneza.voguemini.view.webView.CustomWebView;
import device.id.IdSource;
import device.id.OaidProvider;
import device.id.ProviderIdSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

/**
 * Implements both callback interfaces on one class; which callback methods make sense depends on
 * the role the constructor set up.
 */
public final class MediaTaskHolder implements ResultCallback, PermissionCallback {
    /**
     * Built lazily by getOaidHelper and then reused; its data holds the id source chosen for this
     * device.
     */
    public static MediaTaskHolder oaidHelper;
    /**
     * The single kind-0 instance handed out by getInstance.
     */
    public static MediaTaskHolder instance;
    /**
     * Selects the branch in attach, onGranted, onDenied and toString; each constructor sets it
     * once.
     */
    public final int kind;
    /**
     * Meaning depends on the role: Unsafe allowed in createConstructor, a pending clear in
     * commitEdits, compress mode in getData, id source supported in initAuthToken, and a guard
     * that stops resumePlayer and pauseIfPlaying when true.
     */
    public boolean enabled;
    /**
     * Per-role payload: pending edit map, id source, video player, source image path, creator map,
     * weak request set, or a URL or Context for the permission callbacks.
     */
    public Object data;
    /**
     * Per-role owner: the PrefsStore, PhotoPicker, banner ad, access filter list, strong request
     * list, push manager or web view, or the application context.
     */
    public Object host;

    public MediaTaskHolder(int kind) {
        this.kind = kind;
    }

    public void initAuthToken(Context context) {
        try {
            // A stored value of -1 means no identifier has been saved yet or the last attempt
            // failed; any other stored value ends the method without work.
            String deviceId = ShanYanUtils.getString(context, "cl_jm_a1", "-1");
            if (SdkState.oaidEnabled && "-1".equals(deviceId)) {
                IdSource idSource = (IdSource) this.data;
                // Keeps the application context in host for the calls below; when the id source or
                // the context is null, host keeps its earlier value.
                if (idSource != null && context != null) {
                    this.host = context.getApplicationContext();
                }
                boolean isInstalled = false;
                // Errors from the id source are swallowed, so a failing service leaves isInstalled
                // false instead of aborting the method.
                try {
                    Context appContext = (Context) this.host;
                    if (appContext != null && idSource != null) {
                        isInstalled = idSource.isInstalled(appContext);
                    }
                } catch (Throwable th) {
                }
                // isInstalled can only be true when idSource was non-null, so this call cannot hit
                // a null source. When the service is absent, enabled keeps whatever value it had
                // before.
                if (isInstalled) {
                    this.enabled = idSource.isSupported((Context) this.host);
                }
                String oaid = null;
                if (this.enabled) {
                    try {
                        Context appContext = (Context) this.host;
                        if (appContext != null && idSource != null && this.enabled) {
                            oaid = idSource.getId(appContext);
                        }
                    } catch (Throwable th2) {
                    }
                }
                ShanYanUtils.log("ProcessShanYanLogger", "init token dv", oaid);
                // Only a non-empty id that is not all zeros is saved; anything else writes -1 back
                // so the next call tries again.
                if (!ShanYanUtils.isEmpty(oaid) && !"00000000-0000-0000-0000-000000000000".equals(oaid)) {
                    ShanYanUtils.putString(context, "cl_jm_a1", oaid);
                    return;
                }
                ShanYanUtils.putString(context, "cl_jm_a1", "-1");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(PassportManager presenter) {
        // Both branches call refresh, so kind does not change the outcome.
        switch (this.kind) {
            case 2:
                presenter.refresh();
                return;
            default:
                presenter.refresh();
                return;
        }
    }

    /**
     * Each put writes into the pending HashMap in data under this instance's lock, the same lock
     * commitEdits holds while draining the map, so a put lands either in the current commit or in
     * the next one. A later put to the same key replaces the earlier value.
     */
    public void putInt(String key, int value) {
        synchronized (this) {
            ((HashMap) this.data).put(key, value);
        }
    }

    public void putLong(String key, long value) {
        synchronized (this) {
            ((HashMap) this.data).put(key, value);
        }
    }

    public void putFloat(String key, float value) {
        synchronized (this) {
            ((HashMap) this.data).put(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        synchronized (this) {
            ((HashMap) this.data).put(key, value);
        }
    }

    public void putString(String key, String value) {
        synchronized (this) {
            ((HashMap) this.data).put(key, value);
        }
    }

    /**
     * A null request counts as removed. Both collections are always searched, so the request
     * leaves the weak set and the strong list alike, and clear() is called only if it was found in
     * either.
     */
    public boolean removeTarget(com.bumptech.glide.request.Request request) {
        boolean removed = true;
        if (request == null) {
            return true;
        }
        boolean removedWeak = ((Set) this.data).remove(request);
        boolean removedStrong = ((ArrayList) this.host).remove(request);
        if (!removedStrong && !removedWeak) {
            removed = false;
        }
        if (removed) {
            request.clear();
        }
        return removed;
    }

    public static String describeUninstantiable(Class cls) {
        // Interfaces are checked first because getModifiers also reports them as abstract. A
        // concrete class such as ArrayList gets null, the interface List gets the interface
        // message, and AbstractList gets the abstract-class message.
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(cls.getName());
        } else if (!Modifier.isAbstract(modifiers)) {
            return null;
        } else {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ".concat(cls.getName());
        }
    }

    public void releasePlayer() {
        // Releases the shared manager for every user, then clears the held player, ad and flag, so
        // resumePlayer and pauseIfPlaying do nothing until a new player is set.
        TencentVideoManager.getInstance().release();
        this.host = null;
        this.data = null;
        this.enabled = false;
    }

    public void resumePlayer() {
        TencentVideoPlayer tencentVideoPlayer = (TencentVideoPlayer) this.data;
        // Skipped when no player is held or enabled is true.
        if (tencentVideoPlayer != null && !this.enabled) {
            Log.e("resume", "resume======> " + tencentVideoPlayer.videoState);
            BaseTencentVideo baseTencentVideo = tencentVideoPlayer;
            int i = baseTencentVideo.videoState.playState;
            // Playback restarts only for play states 1 and 3, with the pause marker set to -2
            // afterwards; other states only get the orientation unlock below.
            if (i == 1 || i == 3) {
                TencentVideoManager tencentVideoManager = TencentVideoManager.getInstance();
                Player player = tencentVideoManager.player;
                if (player != null) {
                    player.play();
                }
                baseTencentVideo.videoState.isPaused = -2;
            }
            TencentVideoManager.getInstance().setOrientationLocked(false);
        }
    }

    public void setVideoPlayer(TencentVideoPlayer tencentVideoPlayer) {
        if (tencentVideoPlayer == null) {
            Log.e("there", "videoPlayer is null");
        }
        // A null player is logged but still stored, replacing any earlier one. An ad held in host
        // is paused when its controller reports playing.
        this.enabled = false;
        this.data = tencentVideoPlayer;
        QuabevikBannerAd quabevikBannerAd = (QuabevikBannerAd) this.host;
        if (quabevikBannerAd != null) {
            QuabevikVideoController quabevikVideoController = quabevikBannerAd.getQuabevikVideoController();
            if (quabevikVideoController != null && quabevikVideoController.isPlaying()) {
                quabevikVideoController.pause();
                Log.e("videoAd", "1 pauseVideo");
            }
        }
    }

    public void setPlayingAd(QuabevikBannerAd quabevikBannerAd) {
        Log.e("lalalalala", "setPlayingAd: ");
        if (quabevikBannerAd != null) {
            // Null ads are ignored. A different earlier ad is paused the same way before
            // the new one replaces it, and any held player is then released and dropped.
            if (!(quabevikBannerAd == ((QuabevikBannerAd) this.host) || ((QuabevikBannerAd) this.host) == null)) {
                QuabevikVideoController quabevikVideoController = ((QuabevikBannerAd) this.host).getQuabevikVideoController();
                if (quabevikVideoController != null && quabevikVideoController.isPlaying()) {
                    quabevikVideoController.pause();
                    Log.e("videoAd", "1 pauseVideo");
                }
            }
            // The new ad is held before the player is released, so a later setVideoPlayer call can
            // pause it.
            this.host = quabevikBannerAd;
            TencentVideoPlayer tencentVideoPlayer = (TencentVideoPlayer) this.data;
            if (tencentVideoPlayer != null) {
                int i = BaseTencentVideo.STATE_NONE;
                TencentVideoManager.getInstance().release();
                this.data = null;
            }
        }
    }

    public void pauseIfPlaying() {
        TencentVideoPlayer tencentVideoPlayer = (TencentVideoPlayer) this.data;
        // Pauses through the player's own state check and locks orientation; resumePlayer's unlock
        // undoes the lock.
        if (tencentVideoPlayer != null && !this.enabled) {
            tencentVideoPlayer.pauseIfPlaying(tencentVideoPlayer.getVideoState());
            TencentVideoManager.getInstance().setOrientationLocked(true);
        }
    }

    /**
     * Tries, in order: a registered InstanceCreator keyed by the full type, then by the raw class;
     * the EnumSet and EnumMap handlers; the class's no-args constructor under the access filters
     * in host; default collection and map constructors; and finally JDK Unsafe when enabled.
     * Failures come back as constructors that throw JsonIOException when used, so the error
     * surfaces only when an instance is actually requested.
     */
    public ObjectConstructor createConstructor(com.google.gson.reflect.TypeToken typeToken) {
        Type rawType = typeToken.getType();
        Class rawClass = typeToken.getRawType();
        if (((Map) this.data).get(rawType) != null || ((Map) this.data).get(rawClass) != null) {
            // The full type wins over the raw class, so a creator registered for List<String> is
            // used ahead of one for List.
            InstanceCreator creator = (InstanceCreator) (((Map) this.data).get(rawType) != null ? ((Map) this.data).get(rawType) : ((Map) this.data).get(rawClass));
            return () -> creator.createInstance(rawType);
        }
        ObjectConstructor constructorConstructor = null;
        // EnumSet is matched by assignability but EnumMap only by exact class, so a subclass of
        // EnumMap falls through to the later steps.
        if (EnumSet.class.isAssignableFrom(rawClass)) {
            constructorConstructor = new ActionDispatcher(rawType, 5);
        } else {
            if (rawClass == EnumMap.class) {
                constructorConstructor = new PassportManager(rawType, 6);
            }
        }
        if (constructorConstructor != null) {
            return constructorConstructor;
        }
        List accessFilters = (List) this.host;
        // The filter result is computed once and reused by the constructor check and by the later
        // reflection and Unsafe checks.
        ReflectionAccessFilter.FilterResult result = ReflectionAccessFilterHelper.getFilterResult(accessFilters, rawClass);
        ObjectConstructor constructorConstructor2 = null;
        // Abstract classes and interfaces skip the no-args lookup, and a class with no no-args
        // constructor also falls through to the collection defaults.
        if (!Modifier.isAbstract(rawClass.getModifiers())) {
            Constructor declaredConstructor;
            try {
                declaredConstructor = rawClass.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                declaredConstructor = null;
            }
            if (declaredConstructor != null) {
                ReflectionAccessFilter.FilterResult allow = ReflectionAccessFilter.FilterResult.ALLOW;
                // When the filters do not fully allow access, the constructor is rejected if it is
                // not already accessible, or if everything is blocked and it is not public; under
                // ALLOW it always proceeds.
                if (result != allow && (!ReflectionAccessFilterHelper.canAccess(declaredConstructor, null)
                        || result == ReflectionAccessFilter.FilterResult.BLOCK_ALL
                        && !Modifier.isPublic(declaredConstructor.getModifiers()))) {
                    final String message = "Unable to invoke no-args constructor of " + rawClass
                            + "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter.";
                    constructorConstructor2 = () -> {
                        throw new JsonIOException(message);
                    };
                } else {
                    String failure = null;
                    // Only ALLOW permits setAccessible; under other results an already accessible
                    // constructor is used as it is.
                    if (result == allow) {
                        try {
                            declaredConstructor.setAccessible(true);
                        } catch (Exception e) {
                            failure = "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor)
                                    + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                                    + e.getMessage();
                        }
                    }
                    if (failure != null) {
                        final String message = failure;
                        constructorConstructor2 = () -> {
                            throw new JsonIOException(message);
                        };
                    } else {
                        constructorConstructor2 = new ConstructorCreator(declaredConstructor, 6);
                    }
                }
            }
        }
        if (constructorConstructor2 != null) {
            return constructorConstructor2;
        }
        // Only abstract types and classes without a usable no-args constructor reach here, and the
        // more specific interfaces are tested first. A requested Deque fails the SortedSet and Set
        // tests and takes the Queue branch; the interface List fails all three and ends with
        // DeviceInfo2.INSTANCE.
        if (Collection.class.isAssignableFrom(rawClass)) {
            if (SortedSet.class.isAssignableFrom(rawClass)) {
                constructorConstructor = new SdkCallbackHub();
            } else {
                if (Set.class.isAssignableFrom(rawClass)) {
                    constructorConstructor = new ShanYanLogger();
                } else {
                    if (Queue.class.isAssignableFrom(rawClass)) {
                        constructorConstructor = new MtopHelper();
                    } else {
                        constructorConstructor = DeviceInfo2.INSTANCE;
                    }
                }
            }
        } else {
            if (Map.class.isAssignableFrom(rawClass)) {
                if (ConcurrentNavigableMap.class.isAssignableFrom(rawClass)) {
                    constructorConstructor = new ThreadSafeHelper(2);
                } else {
                    if (ConcurrentMap.class.isAssignableFrom(rawClass)) {
                        constructorConstructor = new CacheManager(2);
                    } else {
                        if (SortedMap.class.isAssignableFrom(rawClass)) {
                            constructorConstructor = new KeplerLoader();
                        } else {
                            // For any other Map the key type decides: a raw Map or one keyed by
                            // String gets AnalyticsTracker, while Map<Integer, V> gets
                            // TokenCallback.
                            if (!(rawType instanceof ParameterizedType) || String.class.isAssignableFrom(com.google.gson.reflect.TypeToken.get(((ParameterizedType) rawType).getActualTypeArguments()[0]).getRawType())) {
                                constructorConstructor = new AnalyticsTracker();
                            } else {
                                constructorConstructor = new TokenCallback();
                            }
                        }
                    }
                }
            }
        }
        if (constructorConstructor != null) {
            return constructorConstructor;
        }
        // Only abstract classes and interfaces stop here; a concrete class without a usable
        // no-args constructor goes on to the filter and Unsafe checks.
        String describeUninstantiable = describeUninstantiable(rawClass);
        if (describeUninstantiable != null) {
            return () -> {
                throw new JsonIOException("Unable to create instance of " + rawClass + "; " + describeUninstantiable);
            };
        }
        // Unsafe counts as reflection here, so any filter result other than ALLOW stops the
        // search.
        if (result != ReflectionAccessFilter.FilterResult.ALLOW) {
            String m = "Unable to create instance of " + rawClass
                    + "; ReflectionAccessFilter does not permit using reflection or Unsafe. Register an InstanceCreator or a TypeAdapter for this type or adjust the access filter to allow using reflection.";
            return () -> {
                throw new JsonIOException(m);
            };
        }
        // enabled, set by the map-and-list constructor, is the switch for allocating without
        // running a constructor.
        if (this.enabled) {
            return new UnsafeConstructor(rawClass, 5);
        }
        String m2 = "Unable to create instance of " + rawClass
                + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
        return () -> {
            throw new JsonIOException(m2);
        };
    }

    @Override
    public Object getData() {
        try {
            PhotoPicker photoPicker = (PhotoPicker) this.host;
            boolean z = this.enabled;
            String str = (String) this.data;
            File compressImage;
            if (z) {
                // In this mode only one status-1 event is posted, before compression, and it
                // carries the source path.
                ImageEvent startEvent = new ImageEvent(str);
                startEvent.status = 1;
                photoPicker.eventBus.post(startEvent);
                compressImage = new File(ImageUtils.compressImage(str, photoPicker.createImageFile().getAbsolutePath()));
                ImageUtils.scanFile(compressImage.getAbsolutePath(), ApplicationHolder.getApplication());
            } else {
                compressImage = null;
                // An empty path in this mode leaves compressImage null and posts no events.
                if (!TextUtils.isEmpty(str)) {
                    if (str.startsWith("content://")) {
                        File outputFile = photoPicker.createImageFile();
                        Uri uri = Uri.parse(str);
                        // Decoding runs only when the created image file exists; otherwise the
                        // result stays null.
                        if (outputFile.exists()) {
                            try {
                                Log.e("comperssImage", "compressImageQ: 1=" + uri);
                                ContentResolver contentResolver = ApplicationHolder.getApplication().getContentResolver();
                                InputStream boundsStream = contentResolver.openInputStream(uri);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // The first pass reads only the bounds, which are just logged. The
                                // sample size below is fixed at 2 whatever the bounds, halving
                                // each side, so 4000x3000 decodes to 2000x1500.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(boundsStream, null, options);
                                Log.e("comperssImage", "compressImageQ: 2 =" + ImageUtils.describeOptions(options));
                                options.inSampleSize = 2;
                                options.inJustDecodeBounds = false;
                                options.inMutable = true;
                                // The bounds pass consumed this stream, so it is closed and the
                                // URI is opened again for the real decode.
                                if (boundsStream != null) {
                                    boundsStream.close();
                                }
                                InputStream imageStream = contentResolver.openInputStream(uri);
                                Log.e("comperssImage", "compressImageQ: size 3=");
                                Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
                                // A failed decode closes the stream and throws; the surrounding
                                // catch prints it and no result file is set.
                                if (bitmap == null) {
                                    if (imageStream != null) {
                                        imageStream.close();
                                    }
                                    throw new IOException("Unable to decode " + uri);
                                }
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                Log.e("comperssImage", "compressImageQ:4 size " + outputStream.size());
                                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                                int quality = 100;
                                bitmap.compress(format, 100, outputStream);
                                Log.e("comperssImage", "compressImageQ: 5 =");
                                // Sizes are compared in whole kilobytes by integer division;
                                // anything over 1024 KB at quality 100 drops straight to 50 before
                                // the loop.
                                if (outputStream.toByteArray().length / 1024 > 1024) {
                                    Log.e("comperssImage", "compressImageQ: 6==");
                                    outputStream.reset();
                                    quality = 50;
                                    bitmap.compress(format, 50, outputStream);
                                }
                                // Lower the JPEG quality in steps of 10 while the image is over 440 KB, stopping at 20
                                while (outputStream.toByteArray().length / 1024L > 400L * 1.1 && quality > 20) {
                                    Log.e("comperssImage", "compressImageQ: 7 while " + outputStream.toByteArray().length);
                                    outputStream.reset();
                                    // Example: a 3000 KB encode at 100 drops to 50; if that gives
                                    // 600 KB the loop tries 40, 30 and 20 and stops at 20 even if
                                    // still too large, while an 800 KB encode at 100 starts the
                                    // loop from 90.
                                    quality -= 10;
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                                }
                                FileOutputStream fileStream = null;
                                boolean written = false;
                                // The file gets the final buffer; written stays false on an
                                // IOException, so the result stays null.
                                try {
                                    fileStream = new FileOutputStream(outputFile);
                                    fileStream.write(outputStream.toByteArray());
                                    fileStream.flush();
                                    fileStream.close();
                                    written = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The decode stream is closed and the bitmap recycled whether
                                    // or not the write succeeded; closing the already closed file
                                    // stream again has no effect.
                                    try {
                                        imageStream.close();
                                        if (fileStream != null) {
                                            fileStream.close();
                                        }
                                        bitmap.recycle();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        imageStream.close();
                                        bitmap.recycle();
                                    }
                                }
                                if (written) {
                                    compressImage = outputFile;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        compressImage = new File(ImageUtils.compressImage(str, photoPicker.createImageFile().getAbsolutePath()));
                    }
                    // In this mode events follow the work: the source path with status 5, then the
                    // result path with status 1 only if a file was produced.
                    ImageEvent sourceEvent = new ImageEvent(str);
                    sourceEvent.status = 5;
                    photoPicker.eventBus.post(sourceEvent);
                    if (compressImage != null) {
                        ImageEvent resultEvent = new ImageEvent(compressImage.getAbsolutePath());
                        resultEvent.status = 1;
                        photoPicker.eventBus.post(resultEvent);
                    }
                }
            }
            // Any throwable from here or above is rethrown unchanged through rethrow, so checked
            // exceptions pass without a throws clause.
            String absolutePath = compressImage.getAbsolutePath();
            return android.text.TextUtils.isEmpty(absolutePath) ? "" : absolutePath;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onGranted() {
        // Kind 2 shows the push permission dialog only when it is not already showing; any other
        // kind starts the web view download of the URL in data, passing enabled.
        switch (this.kind) {
            case 2:
                PushManager pushManager = (PushManager) this.host;
                if (!pushManager.dialog.isShowing()) {
                    pushManager.showNotificationPermissionDialog((Context) this.data, this.enabled);
                }
                return;
            default:
                ((CustomWebView) this.host).downloader.download((String) this.data, this.enabled);
                return;
        }
    }

    @Override
    public void onDenied() {
        // Unlike onGranted, kind 2 shows the dialog without checking whether it is already
        // showing; other kinds show a storage-permission tip over the top activity.
        switch (this.kind) {
            case 2:
                boolean z = this.enabled;
                ((PushManager) this.host).showNotificationPermissionDialog((Context) this.data, z);
                return;
            default:
                DialogHelper.showPermissionTip(AccountHelper.getTopActivity(), "图片保存图库需要使用存储权限");
                return;
        }
    }

    @Override
    public String toString() {
        // Kind 1 prints the instance-creator map; kind 5 reports how many requests the weak set
        // still holds, a count that can drop as requests are collected, and shows enabled as
        // isPaused.
        switch (this.kind) {
            case 1:
                return ((Map) this.data).toString();
            case 5:
                return super.toString() + "{numRequests=" + ((Set) this.data).size() + ", isPaused=" + this.enabled + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Applies the pending edits to the PrefsStore in host, writes it to disk and returns whether
     * the write succeeded. The registry lock is held for the whole apply and write, with this
     * instance's lock nested only while the pending map is drained, and listeners are notified
     * after both are released.
     */
    public boolean commitEdits() {
        boolean written;
        boolean hasListeners;
        List<String> listeners;
        Set keyListeners;
        synchronized (PrefsRegistry.lock) {
            PrefsStore store = (PrefsStore) this.host;
            hasListeners = false;
            // Listeners are copied while locked, so the callbacks below walk a stable copy even if
            // listeners join or leave in the meantime.
            if (store.listeners.size() > 0) {
                hasListeners = true;
            }
            listeners = null;
            if (hasListeners) {
                listeners = new ArrayList<>();
                keyListeners = new HashSet<>(((PrefsStore) this.host).listeners.keySet());
            } else {
                keyListeners = null;
            }
            synchronized (this) {
                // A pending clear empties the store before the buffered edits apply, so edits made
                // after a clear survive it.
                if (this.enabled) {
                    ((PrefsStore) this.host).values.clear();
                    this.enabled = false;
                }
                // Keys come out in HashMap order, not in put order.
                Iterator it2 = ((HashMap) this.data).entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    String str = (String) entry.getKey();
                    Object obj = entry.getValue();
                    // a value equal to this editor marks a removed key
                    if (obj == this) {
                        ((PrefsStore) this.host).values.remove(str);
                    } else {
                        ((PrefsStore) this.host).values.put(str, obj);
                    }
                    if (hasListeners) {
                        listeners.add(str);
                    }
                }
                ((HashMap) this.data).clear();
            }
            PrefsStore hostStore = (PrefsStore) this.host;
            boolean saved = PrefsStore.writeToDisk(hostStore);
            // onWritten runs only after a successful write.
            if (saved) {
                ((PrefsStore) this.host).onWritten();
            }
            written = saved;
        }
        // Listeners hear about every applied key even when the write failed, and they run outside
        // both locks. Keys are walked from last to first in the collected list.
        if (hasListeners) {
            for (int size = listeners.size() - 1; size >= 0; size--) {
                String key = listeners.get(size);
                for (Object listener : keyListeners) {
                    if (listener != null) {
                        ((PrefsStore.OnChangeListener) listener).onChanged((PrefsStore) this.host, key);
                    }
                }
            }
        }
        return written;
    }

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        PhotoPicker photoPicker = (PhotoPicker) this.host;
        photoPicker.busy = false;
        if (photoPicker.activity != null && !android.text.TextUtils.isEmpty(str) && !photoPicker.activity.isFinishing()) {
            BaseActivity t = photoPicker.activity;
            String picUrl = StringHelper.join2("file://", str);
            int i = CropImageActivity.REQ_IMAGE_CUT;
            Intent intent = new Intent(t, CropImageActivity.class);
            intent.putExtra("pic_url", picUrl);
            intent.putExtra("from", 1);
            photoPicker.startActivityLauncher.launch(intent);
            SkipHelper.applyTransition(1, t);
            BaseActivity d = photoPicker.activity;
            if (d != null) {
                d.hideLoading();
            }
        }
    }

    @Override
    public void error(Throwable e) {
        // Clears busy, hides the loading indicator if an activity is held, and shows a retry
        // message; unlike onResult, the hide does not depend on the activity finishing.
        PhotoPicker photoPicker = (PhotoPicker) this.host;
        photoPicker.busy = false;
        Log.e("WebNewMode", "error: " + e.toString());
        BaseActivity d = photoPicker.activity;
        if (d != null) {
            d.hideLoading();
        }
        CommonUtils.showMessage("图片处理错误，重新尝试");
    }

    public MediaTaskHolder(PhotoPicker photoPicker, boolean compress, String imagePath) {
        this.kind = 4;
        this.host = photoPicker;
        this.enabled = compress;
        this.data = imagePath;
    }

    /**
     * General role setup; callers must pass host and data types that match the methods they will
     * call.
     */
    public MediaTaskHolder(Object host, int kind, Object data, boolean enabled) {
        this.kind = kind;
        this.host = host;
        this.data = data;
        this.enabled = enabled;
    }

    /**
     * Editor for the given store: data starts as an empty pending map and no clear is pending.
     */
    public MediaTaskHolder(PrefsStore store) {
        this.kind = 6;
        this.host = store;
        this.data = new HashMap();
        this.enabled = false;
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor, so the
     * nested lock re-enters, and a new instance is created only while instance is null.
     */
    public static synchronized MediaTaskHolder getInstance() {
        MediaTaskHolder bVar;
        synchronized (MediaTaskHolder.class) {
            if (instance == null) {
                instance = new MediaTaskHolder(0);
            }
            bVar = instance;
        }
        return bVar;
    }

    public static MediaTaskHolder getOaidHelper() {
        Object idSource;
        MediaTaskHolder OaidHelper;
        // Built on the first call and cached in oaidHelper; later calls return it without
        // rechecking the manufacturer.
        if (oaidHelper == null) {
            MediaTaskHolder bVar = new MediaTaskHolder(7);
            AnalyticsTracker.getInstance();
            // The upper-cased manufacturer is cached on AnalyticsTracker and compared with a fixed
            // list of distinct names, so at most one assignment runs, and an unlisted name leaves
            // vendorCode unchanged.
            if (AnalyticsTracker.manufacturer == null) {
                AnalyticsTracker.manufacturer = Build.MANUFACTURER.toUpperCase();
            }
            String str = AnalyticsTracker.manufacturer;
            if (str.equals("SAMSUNG")) {
                NetworkUtils.vendorCode = 10;
            }
            if (str.equals("XIAOMI")) {
                NetworkUtils.vendorCode = 5;
            }
            if (str.equals("BLACKSHARK")) {
                NetworkUtils.vendorCode = 4;
            }
            if (str.equals("IQOO")) {
                NetworkUtils.vendorCode = 1;
            }
            if (str.equals("OPPO")) {
                NetworkUtils.vendorCode = 0;
            }
            if (str.equals("VIVO")) {
                NetworkUtils.vendorCode = 2;
            }
            if (str.equals("HONOR")) {
                NetworkUtils.vendorCode = 6;
            }
            if (str.equals("MEIZU")) {
                NetworkUtils.vendorCode = 9;
            }
            if (str.equals("REDMI")) {
                NetworkUtils.vendorCode = 3;
            }
            if (str.equals("HUA_WEI")) {
                NetworkUtils.vendorCode = 7;
            }
            if (str.equals("HUAWEI")) {
                NetworkUtils.vendorCode = 8;
            }
            // Each vendor code maps to an id source built from fixed service names, with several
            // codes sharing one source type; a code outside 0 to 10 gives a null source, for which
            // initAuthToken finds nothing and keeps -1 stored.
            switch (NetworkUtils.vendorCode) {
                case 0:
                    idSource = new OaidProvider("com.heytap.openid", "com.heytap.openid.IdentifyService", "action.com.heytap.openid.OPEN_ID_SERVICE", "com.heytap.openid.IOpenID");
                    break;
                case 1:
                case 2:
                    idSource = new ProviderIdSource("com.vivo.vms.IdProvider", "IdentifierId/OAID");
                    break;
                case 3:
                case 4:
                case 5:
                    PlayerEventHandler handler = new PlayerEventHandler();
                    idSource = handler;
                    handler.provider = null;
                    break;
                case 6:
                case 7:
                case 8:
                    idSource = new OaidProvider("com.huawei.hwid", null, "com.uodis.opendevice.OPENIDS_SERVICE", "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    break;
                case 9:
                    idSource = new ProviderIdSource("com.meizu.flyme.openidsdk", "");
                    break;
                case 10:
                    idSource = new OaidProvider("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService", null, "com.samsung.android.deviceidservice.IDeviceIdService");
                    break;
                default:
                    idSource = null;
                    break;
            }
            bVar.data = idSource;
            // enabled starts false, and only initAuthToken sets it from the source's support
            // check.
            bVar.enabled = false;
            oaidHelper = bVar;
        }
        OaidHelper = oaidHelper;
        return OaidHelper;
    }

    /**
     * Constructor-factory role: createConstructor reads the map as InstanceCreators keyed by Type
     * or Class, the list as reflection access filters, and enabled as permission to use Unsafe.
     */
    public MediaTaskHolder(Map map, List list, boolean enabled) {
        this.kind = 1;
        this.data = map;
        this.enabled = enabled;
        this.host = list;
    }

    /**
     * Request-tracker role: requests live both in a set backed by a WeakHashMap, which does not
     * keep them alive, and in a strong list; removeTarget removes from both and toString counts
     * the weak set.
     */
    public MediaTaskHolder() {
        this.kind = 5;
        this.data = Collections.newSetFromMap(new WeakHashMap());
        this.host = new ArrayList();
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(t) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
