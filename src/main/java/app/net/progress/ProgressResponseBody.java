package app.net.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import pd.l0_2;
import pd.m;

/**
 * Length and type come from the wrapped body; only source() adds counting.
 */
public final class ProgressResponseBody extends ResponseBody {
  public ResponseBody wrapped;
  public l0_2 bufferedSource;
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
  public m source() {
    // Built once and reused, so bytesRead keeps accumulating across source() calls.
    if (this.bufferedSource == null) {
      m src = this.wrapped.source();
      ProgressSource progressSrc = new ProgressSource(this, src);
      l0_2 bufferedProgressSrc = pd.b_2.c(progressSrc);
      this.bufferedSource = bufferedProgressSrc;
    }

    return this.bufferedSource;
  }
}
