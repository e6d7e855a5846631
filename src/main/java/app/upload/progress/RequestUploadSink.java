/*
 * Sink placed between the request body and OkHttp's sink. It forwards each write, adds the byte
 * count to bytesWritten and then runs the same listener check as ProgressResponseSource.
 */
package app.upload.progress;

import java.io.IOException;
import java.util.List;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

public final class RequestUploadSink extends ForwardingSink {
    public final ProgressRequestBody body;
    public long bytesWritten = 0L;
    public long contentLength = -1L;

    public RequestUploadSink(ProgressRequestBody body, BufferedSink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        ProgressRequestBody body = this.body;
        try {
            // Bytes are counted only after the forward succeeds, so a failed write adds nothing to
            // the total.
            super.write(source, byteCount);
        } catch (Exception e) {
            ProgressManager.verifyEmpty(body.listeners);
            // Rethrown, so OkHttp still sees the write failure.
            throw e;
        }
        // The total comes from ProgressRequestBody.contentLength on the first write; a value of -1
        // means unknown and is fetched again on each later write.
        if (this.contentLength < 0L) {
            this.contentLength = body.contentLength();
        }
        // Adds the count the caller asked to write, so writes of 8192 and then 500 bytes make
        // 8692.
        this.bytesWritten += byteCount;
        List listeners = body.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            for (Object listener : listeners) {
                if (listener != null) {
                    throw new ClassCastException();
                }
            }
        }
    }
}
