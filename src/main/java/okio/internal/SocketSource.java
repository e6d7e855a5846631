package okio.internal;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import app.push.PushProxy;
import stream.Source;

/**
 * Read end of a socket connection (PushProxy kind 7): bytes come from the socket's input stream.
 * Closing shuts the input down; the socket itself is closed once both ends are closed.
 */
public final class SocketSource implements Source {
    public final PushProxy owner;
    private boolean closed;

    public SocketSource(PushProxy owner) {
        this.owner = owner;
    }

    /** Bytes read, or -1 at the end of the stream. */
    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        return ((Socket) owner.target).getInputStream().read(sink, offset, byteCount);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        Socket socket = (Socket) owner.target;
        try {
            if (!socket.isClosed() && !socket.isInputShutdown()) {
                socket.shutdownInput();
            }
        } finally {
            if (((AtomicInteger) owner.value).incrementAndGet() == 2) {
                socket.close();
            }
        }
    }
}
