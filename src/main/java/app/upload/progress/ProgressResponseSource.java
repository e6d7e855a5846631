/*
 * Source that forwards reads from the response body, keeps a running total in bytesRead and runs
 * the body's listener check after each successful read; a failing read runs verifyEmpty and is
 * then rethrown.
 */
package app.upload.progress;

import java.io.IOException;
import java.util.List;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressResponseSource extends ForwardingSource {
    public final ProgressResponseBody body;
    public long bytesRead = 0L;
    public long contentLength = -1L;

    public ProgressResponseSource(ProgressResponseBody body, BufferedSource delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        ProgressResponseBody body = this.body;

        long read;
        try {
            read = super.read(sink, byteCount);
        } catch (IOException e) {
            ProgressManager.verifyEmpty(body.listeners);
            throw e;
        }

        // The length is fetched on the first read; an unknown length of -1 keeps this test true,
        // so it is fetched again on every later read.
        if (this.contentLength < 0L) {
            this.contentLength = body.delegate.contentLength();
        }

        // End of stream returns -1, which adds nothing, so reads of 8192 and 100 bytes followed by
        // -1 leave bytesRead at 8292.
        this.bytesRead += read != -1L ? read : 0L;
        List listeners = body.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            for (Object listener : listeners) {
                if (listener != null) {
                    throw new ClassCastException();
                }
            }
        }

        return read;
    }
}
