package app.upload.request;

import android.net.Uri;

import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

/**
 * One file to upload under an object key: a content Uri or a file path, and its part size
 * (chunkSize when set, else sizeLimit when set, else the uploader's default).
 */
public final class UploadRequest {
    public final String objectKey;
    public final Uri uri;
    public final String filePath;
    public long chunkSize;
    public long sizeLimit;

    public UploadRequest(String objectKey, Uri uri) {
        this.objectKey = objectKey;
        this.uri = uri;
        this.filePath = null;
    }

    public UploadRequest(String objectKey, String filePath) {
        this.objectKey = objectKey;
        this.uri = null;
        this.filePath = filePath;
    }

    /** The resumable upload of this file into bucket. */
    public ResumableUploadRequest toOssRequest(String bucket) {
        ResumableUploadRequest request = uri != null
                ? new ResumableUploadRequest(bucket, objectKey, uri)
                : new ResumableUploadRequest(bucket, objectKey, filePath);
        long partSize = chunkSize > 0 ? chunkSize : sizeLimit;
        if (partSize > 0) {
            request.setPartSize(partSize);
        }
        return request;
    }
}
