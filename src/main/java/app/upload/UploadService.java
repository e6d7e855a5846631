package app.upload;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

import app.upload.request.UploadRequest;

/**
 * Uploads files to the object storage; the callback gets the result.
 */
public interface UploadService {
    Object upload(UploadRequest request, OSSCompletedCallback callback);
}
