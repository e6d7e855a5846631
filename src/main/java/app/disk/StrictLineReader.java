/*
 * Reads lines from a file stream through an 8192-byte buffer and accepts only the charset equal to
 * CharsetConstants.SUPPORTED_CHARSET. readLine returns the bytes up to the next newline, dropping
 * a carriage return just before it when the whole line is already buffered. A line that runs past
 * the buffered bytes is gathered in a LineBuffer across refills. Reading and closing both lock on
 * the input stream, and close marks the reader closed by clearing the buffer.
 */
package app.disk;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class StrictLineReader implements Closeable {
    public final Charset charset;
    public byte[] buf;
    /**
     * pos is the next unread index and end the count of valid bytes in buf; pos >= end means the
     * buffer must be refilled before scanning.
     */
    public int end;
    public final FileInputStream in;
    public int pos;

    public StrictLineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            // Throwing null raises a NullPointerException when no charset is given.
            throw null;
        }
        if (!charset.equals(CharsetConstants.SUPPORTED_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        synchronized (this.in) {
            // buf doubles as the open flag, so a second close does nothing and a later readLine
            // throws IOException.
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.in) {
            byte[] buffer = this.buf;
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                int read = this.in.read(buffer, 0, buffer.length);
                if (read == -1) {
                    // End of stream is reported with EOFException rather than a null return.
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }
            for (int index = this.pos; index != this.end; index++) {
                if (this.buf[index] == 10) {
                    int start = this.pos;
                    int lineEnd = index;
                    if (index != start) {
                        int before = index - 1;
                        // A CRLF ending leaves the carriage return out of the line.
                        if (buffer[before] == 13) {
                            lineEnd = before;
                        }
                    }
                    // For the bytes "ab\r\n" the newline is at index 3, lineEnd moves back to 2,
                    // and the line is "ab".
                    String str = new String(this.buf, start, lineEnd - start, this.charset.name());
                    this.pos = index + 1;
                    return str;
                }
            }
            // No newline among the buffered bytes: the remainder goes into a LineBuffer sized 80
            // bytes larger, and the buffer is refilled until a newline turns up.
            LineBuffer lineBuffer = new LineBuffer(this, (this.end - this.pos) + 80);
            while (true) {
                byte[] pending = this.buf;
                int from = this.pos;
                lineBuffer.write(pending, from, this.end - from);
                this.end = -1;
                byte[] refill = this.buf;
                int readMore = this.in.read(refill, 0, refill.length);
                if (readMore == -1) {
                    // Bytes already gathered without a closing newline are not returned; end of
                    // stream still throws EOFException.
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = readMore;
                for (int index = 0; index != this.end; index++) {
                    if (this.buf[index] == 10) {
                        int start = this.pos;
                        if (index != start) {
                            // Only the bytes before the newline are added; moving pos past the
                            // newline consumes it for the next call.
                            lineBuffer.write(this.buf, start, index - start);
                        }
                        this.pos = index + 1;
                        return lineBuffer.toString();
                    }
                }
            }
        }
    }
}
