package bytestream;

import java.io.Closeable;
import java.io.IOException;

/**
 * Where bytes come from: reads up to byteCount bytes into the buffer; -1 at the end.
 */
public interface Source extends Closeable {

    long read(Buffer sink, long byteCount) throws IOException;
}
