/*
 * Forwarding Okio source that keeps a running total of bytes read. On each read, while its owning
 * body has a pruner, it also prunes dead weak references in ClientRegistry.
 */
package app.net.progress;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {
  public long bytesRead = 0L;
  public final ProgressResponseBody listenerOwner;

  public ProgressSource(ProgressResponseBody owner, BufferedSource delegate) {
    super(delegate);
    this.listenerOwner = owner;
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    long bytesRead = super.read(sink, byteCount);
    // read() returns the number of bytes read, or -1 if this source is exhausted.
    this.bytesRead += bytesRead == -1 ? 0 : bytesRead;
    // For example, reads of 8192, 8192 and then -1 leave bytesRead at 16384.
    ProgressResponseBody owner = listenerOwner;
    if (owner.pruner != null) {
      long contentLength = owner.wrapped.contentLength();
      ReferencePruner.pruneDeadRefs();
    }
    return bytesRead;
  }
}
