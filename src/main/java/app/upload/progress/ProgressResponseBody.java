/*
 * Response body that passes length and type through from delegate and exposes its bytes through a
 * ProgressResponseSource, which counts them and checks the listeners.
 */
package app.upload.progress;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public ResponseBody delegate;
    public List listeners;
    public BufferedSource bufferedSource;

    @Override
    public final long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final BufferedSource source() {
        // The source is built once and cached, so repeated source() calls share one buffer and one
        // byte count.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(new ProgressResponseSource(this, this.delegate.source()));
        }
        return this.bufferedSource;
    }
}
