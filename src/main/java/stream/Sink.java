package stream;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Write end of a stream socket.
 */
public interface Sink extends Closeable, Flushable {
}
