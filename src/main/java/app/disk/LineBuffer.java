package app.disk;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects a journal line that runs past the reader's buffer; as text it drops a trailing
 * carriage return.
 */
public final class LineBuffer extends ByteArrayOutputStream {
    public final StrictLineReader reader;

    public LineBuffer(StrictLineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
