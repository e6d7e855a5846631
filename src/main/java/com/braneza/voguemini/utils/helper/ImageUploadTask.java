package com.braneza.voguemini.utils.helper;

import android.net.Uri;

import app.auth.callback.AuthCallback;

import java.io.File;
import java.util.concurrent.Callable;

import app.upload.service.UploadService;
import app.upload.request.UploadRequest;

/**
 * Uploads one image to the path built from uploadPath.
 */
public final class ImageUploadTask implements Callable {

    public final OssUploadHelper helper;
    public final String url;
    public final int type;

    public ImageUploadTask(OssUploadHelper l, String url, int type) {
        this.helper = l;
        this.url = url;
        this.type = type;
    }

    @Override
    public final Object call() {
        OssUploadHelper mgr = this.helper;
        int t = this.type;
        String suffix;
        // Type 3 names the file _clip.jpg, type 1 names it _zip.jpg, and any other type names it
        // _img.jpg. Example: uploadPath + "<hash>/<millis>_zip.jpg" for type 1.
        if (t == 3) {
            suffix = "_clip.jpg";
        } else if (t == 1) {
            suffix = "_zip.jpg";
        } else {
            suffix = "_img.jpg";
        }
        String dest = mgr.uploadPath + OssUploadHelper.getInstance().hashCode() + File.separator + System.currentTimeMillis() + suffix;

        String src = this.url;
        UploadRequest req;
        // Content URIs are passed as Uri, everything else as a path
        if (src.startsWith("content:")) {
            req = new UploadRequest(dest, Uri.parse(src));
        } else {
            req = new UploadRequest(dest, src);
        }
        // 102400 bytes is 100 KiB.
        req.sizeLimit = 102400L;
        UploadService svc = (UploadService) ((AuthCallback) mgr.taskExecutor.target).params;
        // await blocks, so call must run on a worker thread.
        svc.upload(req, null).await();
        // The uploaded object key goes on to the result consumer with the upload type; the object
        // is the compressed (_zip) or cut (_clip) picture itself, so its key is the compressed one too.
        UpFinishBean result = new UpFinishBean();
        result.filePath = src;
        result.aliPath = dest;
        result.aliCompressPath = dest;
        result.what = t;
        return result;
    }
}
