/*
 * Collects files to upload and sends them to object storage, then reports the finished image
 * addresses as JSON. Files join a list through addFile, upload, or EventBus image events.
 * uploadAll goes through that list once per call and picks a path by type. Types 1 and 3 go
 * through an RxJava chain that fetches a token, and types 4 and 5 are uploaded directly with a
 * generated object key. Other types are skipped. Results come back through UploadContext, and
 * sendResult fires the listener once all five image addresses are filled.
 */
package app.navigation;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.braneza.voguemini.bean.UpImageBean;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.ImageUploadTask;
import com.braneza.voguemini.utils.helper.OssUploadHelper;
import com.braneza.voguemini.utils.helper.TokenFetchMapper;
import com.braneza.voguemini.utils.helper.UpFinishBean;
import com.braneza.voguemini.utils.helper.UploadResultConsumer;

import app.auth.callback.AuthCallback;
import app.dispatch.ActionDispatcher;
import app.message.StringHelper;
import app.passport.PassportManager;
import app.upload.UploadService;
import app.upload.request.UploadRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Queues files for upload and reports the uploaded image addresses as JSON.
 */
public final class ImageUploader {

    public UpImageBean.ImageBean imageBean;
    public UpImageBean.videBean videoBean;
    public UploadListener callback;
    public final ArrayList files = new ArrayList();
    public final Gson gson = new Gson();
    public int count = 0;

    /**
     * Stays silent until primary, original, thumbnail, small_thumbnail and small_original are all
     * non-empty and a listener is set. An exception thrown by the listener is caught and printed.
     */
    public static void sendResult(ImageUploader ref) {
        UpImageBean.ImageBean img = ref.imageBean;
        if (TextUtils.isEmpty(img.primary) ||
            TextUtils.isEmpty(img.original) ||
            TextUtils.isEmpty(img.thumbnail) ||
            TextUtils.isEmpty(img.small_thumbnail) ||
            TextUtils.isEmpty(img.small_original) ||
            ref.callback == null) {
            return;
        }

        String json = ref.gson.toJson(ref.imageBean);

        try {
            ref.callback.onSuccess2(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addFile(UploadFile file) {
        this.files.add(file);
    }

    /** A page's picture: queued with its kind, and again as the page's primary image (kind 5). */
    public final void upload(UploadFile file) {
        addFile(file);
        UploadFile primary = new UploadFile(file.url);
        primary.type = 5;
        addFile(primary);
    }

    /** An image posted by the image task joins the files, its status as the kind (1, 5). */
    @Subscribe
    public void onImageEvent(ImageEvent event) {
        UploadFile file = new UploadFile(event.path);
        file.type = event.status;
        addFile(file);
    }

    /**
     * count is not reset, so it keeps counting uploadAll calls across resets.
     */
    public final void reset() {
        this.callback = null;
        ArrayList imgs = this.files;
        if (imgs != null && imgs.size() > 0) {
            imgs.clear();
        }

        this.imageBean = null;
    }

    public final void uploadAll() {
        // A fresh ImageBean on every call drops addresses from any earlier run. The files list is
        // not cleared here, so calling again re-uploads the same files.
        ++this.count;
        Log.e("UpImageHelper", "upAllFile: count " + this.count);
        this.imageBean = new UpImageBean.ImageBean();
        ArrayList pending = this.files;
        Log.e("UpImageHelper", "upAllFile: " + pending);
        UploadListener listener = this.callback;
        if (listener != null) {
            listener.onStart2();
        }

        for (UploadFile uploadFile : (ArrayList<UploadFile>) pending) {
            String url = uploadFile.url;
            int type = uploadFile.type;
            String extra = uploadFile.extra;
            UploadContext uploadContext = new UploadContext(this);
            if (type != 1 && type != 3) {
                if (type != 4 && type != 5) {
                    continue;
                }
                OssUploadHelper ossHelper = OssUploadHelper.getInstance();
                // Without an upload client the client is created and this file is skipped, not
                // retried. For types 4 and 5 the listener also gets onSkipped.
                if (ossHelper.taskExecutor == null) {
                    ossHelper.initClient();
                    if (this.callback != null) {
                        this.callback.onSkipped();
                    }
                    continue;
                }
                if (!PassportManager.getInstance().isLoggedIn()) {
                    if (this.callback != null) {
                        this.callback.onSkipped();
                    }
                    continue;
                }
                UpFinishBean finishBean = new UpFinishBean();
                boolean noExtension = TextUtils.isEmpty(extra);
                String uploadPath = ossHelper.uploadPath;
                String objectKey;
                // Without an extension the key ends in "_orgin.jpg". With one, a URL containing
                // "video" or type 4 goes under originPath as a video. For example, type 4 with
                // extra "MP4" gives originPath + millis + "_android_video.mp4".
                if (noExtension) {
                    objectKey = StringHelper.newBuilder(uploadPath).append(OssUploadHelper.getInstance().hashCode())
                            .append(File.separator).append(System.currentTimeMillis()).append("_orgin.jpg").toString();
                } else {
                    String extension = extra.toLowerCase(Locale.ROOT);
                    if (!url.contains("video") && type != 4) {
                        objectKey = StringHelper.newBuilder(uploadPath).append(OssUploadHelper.getInstance().hashCode())
                                .append(File.separator).append(System.currentTimeMillis()).append("_video.")
                                .append(extension).toString();
                    } else {
                        finishBean.isVideo = true;
                        objectKey = ossHelper.originPath + System.currentTimeMillis() + "_android_video." + extension;
                    }
                }

                UploadRequest request;
                // content: URIs are passed as a parsed Uri and anything else as a path string.
                if (url.startsWith("content:")) {
                    request = new UploadRequest(objectKey, Uri.parse(url));
                } else {
                    request = new UploadRequest(objectKey, url);
                }

                if (finishBean.isVideo) {
                    // Video uploads use 1,048,576-byte (1 MiB) chunks.
                    request.chunkSize = 1048576L;
                }

                finishBean.what = type;
                finishBean.filePath = url;
                ActionDispatcher dispatcher = ossHelper.taskExecutor;
                CallbackDispatcher uploadCallback = new CallbackDispatcher(ossHelper, finishBean, uploadContext);
                ((UploadService) ((AuthCallback) dispatcher.target).params).upload(request, uploadCallback);
                continue;
            }

            OssUploadHelper ossHelper = OssUploadHelper.getInstance();
            if (ossHelper.taskExecutor == null) {
                ossHelper.initClient();
                continue;
            }
            if (!PassportManager.getInstance().isLoggedIn()) {
                continue;
            }
            // The task runs on the IO scheduler, a token is fetched, and the result comes back on
            // the main thread. Consumer kind 0 handles success and kind 1 handles errors.
            Observable.fromCallable(new ImageUploadTask(ossHelper, url, type)).subscribeOn(Schedulers.io())
                    .flatMap(new TokenFetchMapper(ossHelper)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadResultConsumer(uploadContext, 0), new UploadResultConsumer(uploadContext, 1));
        }
    }
}
