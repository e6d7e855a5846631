package app.upload;

import java.io.IOException;

import app.request.DownloadTarget;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body that reports upload progress: the wrapped body is written through a counting
 * sink, and each write tells the target how many bytes of the total went out.
 */
public final class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public final DownloadTarget target;

    public ProgressRequestBody(RequestBody delegate, DownloadTarget target) {
        this.delegate = delegate;
        this.target = target;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (target != null) {
                    target.onProgress(written, total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }
}
