package okio.internal;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import app.push.PushProxy;
import stream.Sink;

/**
 * Write end of a socket connection (PushProxy kind 7): bytes go to the socket's output stream.
 * Closing shuts the output down; the socket itself is closed once both ends are closed.
 */
public final class SocketSink implements Sink {
    public final PushProxy owner;
    private boolean closed;

    public SocketSink(PushProxy owner) {
        this.owner = owner;
    }

    public void write(byte[] data, int offset, int byteCount) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        ((Socket) owner.target).getOutputStream().write(data, offset, byteCount);
    }

    @Override
    public void flush() throws IOException {
        if (!closed) {
            ((Socket) owner.target).getOutputStream().flush();
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        Socket socket = (Socket) owner.target;
        try {
            if (!socket.isClosed() && !socket.isOutputShutdown()) {
                socket.getOutputStream().flush();
                socket.shutdownOutput();
            }
        } finally {
            if (((AtomicInteger) owner.value).incrementAndGet() == 2) {
                socket.close();
            }
        }
    }
}
