package stream;

import java.io.Closeable;

/**
 * Read end of a stream socket.
 */
public interface Source extends Closeable {
}
