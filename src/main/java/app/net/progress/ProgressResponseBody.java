/*
 * OkHttp response body that reports the wrapped body's length and type and serves its bytes
 * through a ProgressSource, which counts them as they are read.
 */
package app.net.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
  public ResponseBody wrapped;
  public BufferedSource bufferedSource;
  public ReferencePruner pruner;

  @Override
  public long contentLength() {
    return this.wrapped.contentLength();
  }

  @Override
  public MediaType contentType() {
    return this.wrapped.contentType();
  }

  @Override
  public BufferedSource source() {
    // Built once and reused, so every caller reads one buffered stream; a fresh wrapper on each
    // call would split the buffered bytes and restart the count.
    if (this.bufferedSource == null) {
      BufferedSource src = this.wrapped.source();
      ProgressSource progressSrc = new ProgressSource(this, src);
      BufferedSource bufferedProgressSrc = Okio.buffer(progressSrc);
      this.bufferedSource = bufferedProgressSrc;
    }

    return this.bufferedSource;
  }
}
