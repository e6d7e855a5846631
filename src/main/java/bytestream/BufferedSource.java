package bytestream;

import java.io.Closeable;
import java.io.IOException;

/**
 * A source read through a buffer: the buffer holds what was read ahead, closed tells whether
 * it may still be read.
 */
public class BufferedSource implements Closeable {
    public final Buffer buffer = new Buffer();
    public final Source source;
    public boolean closed;

    public BufferedSource(Source source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        source.close();
    }
}
