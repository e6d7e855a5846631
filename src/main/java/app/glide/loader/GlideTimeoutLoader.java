package app.glide.loader;

import e4.i_2;
import e4.q;
import e4.r_2;
import e4.s_2;
import e4.t;

import java.util.ArrayDeque;

import u4.h;

import x3.e_2;
import x3.f_2;

import y3.k_2;

import app.passport.PassportManager;

/**
 * Builds fetchers for i_2 models, reusing an equal cached model when a delegate is set.
 */
public final class GlideTimeoutLoader implements t {
  public static final e_2 TIMEOUT;

  public final PassportManager delegate;

  static {
    TIMEOUT = e_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
  }

  public GlideTimeoutLoader(PassportManager target) {
    this.delegate = target;
  }

  @Override
  public boolean b(Object glideUrl) {
    // Accepts every model; no filtering happens here.
    return true;
  }

  @Override
  public s_2 a(Object glideurl, int width, int height, f_2 options) {
    i_2 horizontalHeader = (i_2) glideurl;
    PassportManager himpDataManager = this.delegate;
    if (himpDataManager != null) {
      r_2 horizontalHeaderKey = r_2.a(horizontalHeader);
      h genericLoaderFactory = (q) himpDataManager.target;
      Object cached = genericLoaderFactory.a(horizontalHeaderKey);
      // The lookup key goes back to the shared queue under its lock, so it can be reused.
      ArrayDeque keyQueue = r_2.b;
      synchronized (keyQueue) {
        keyQueue.offer(horizontalHeaderKey);
      }

      i_2 cachedHorizontalHeader = (i_2) cached;
      // On a miss the incoming model is cached under a fresh key, so later equal models reuse it.
      if (cachedHorizontalHeader == null) {
        genericLoaderFactory.d(r_2.a(horizontalHeader), horizontalHeader);
      } else {
        horizontalHeader = cachedHorizontalHeader;
      }
    }

    // Timeout comes from the request options, falling back to the 2500 default given to TIMEOUT.
    int timeout = (Integer) options.c(TIMEOUT);
    k_2 fetcher = new k_2(horizontalHeader, timeout);
    return new s_2(horizontalHeader, fetcher);
  }
}
