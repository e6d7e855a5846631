/*
 * Request body that forwards length and type to delegate and writes the delegate's bytes through a
 * RequestUploadSink, which counts them and checks the listeners. ProgressInterceptor sets delegate
 * and listeners after construction, so both must be set before OkHttp calls any method.
 */
package app.upload.progress;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public final class ProgressRequestBody extends RequestBody {
    public RequestBody delegate;
    public List listeners;
    public BufferedSink bufferedSink;

    @Override
    public final long contentLength() {
        try {
            return this.delegate.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
            // A length that cannot be read is reported as -1, which OkHttp treats as unknown.
            return -1L;
        }
    }

    @Override
    public final MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo call, a retry too, counts through a new sink over the sink it is given.
        this.bufferedSink = Okio.buffer(new RequestUploadSink(this, sink));

        try {
            this.delegate.writeTo(this.bufferedSink);
            this.bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ProgressManager.verifyEmpty(this.listeners);
            throw e;
        }
    }
}
