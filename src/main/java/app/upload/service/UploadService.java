package app.upload.service;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import app.upload.request.UploadRequest;

/**
 * Upload service over the OSS client: resumable uploads into one bucket.
 */
public class UploadService implements app.upload.UploadService {
    /** A started upload; await() blocks until it has finished. */
    public static final class UploadTask {
        public final OSSAsyncTask task;

        public UploadTask(OSSAsyncTask task) {
            this.task = task;
        }

        public void await() {
            task.waitUntilFinished();
        }
    }

    public final OSS client;
    public final String bucket;

    public UploadService(OSS client, String bucket) {
        this.client = client;
        this.bucket = bucket;
    }

    @Override
    public UploadTask upload(UploadRequest request, OSSCompletedCallback callback) {
        return new UploadTask(client.asyncResumableUpload(request.toOssRequest(bucket), callback));
    }
}
