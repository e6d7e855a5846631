/*
 * Glide model loader that turns a GlideUrl into load data backed by an HttpUrlFetcher. When a
 * delegate is present, its target serves as a model cache, so equal URLs share one canonical
 * GlideUrl instance. The fetcher's timeout comes from the request options.
 */
package app.glide.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import app.passport.PassportManager;

/**
 * Builds fetchers for GlideUrl models, reusing an equal cached model when a delegate is set.
 */
public final class GlideTimeoutLoader implements ModelLoader {
  /**
   * Read through options.get, which yields the default 2500 when a request does not set it.
   */
  public static final Option<Integer> TIMEOUT;

  public final PassportManager delegate;

  static {
    TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
  }

  public GlideTimeoutLoader(PassportManager target) {
    this.delegate = target;
  }

  @Override
  public boolean handles(Object glideUrl) {
    // Accepts every model, but buildLoadData still casts it to GlideUrl, so a model of another
    // type fails there.
    return true;
  }

  @Override
  public LoadData buildLoadData(Object glideurl, int width, int height, Options options) {
    GlideUrl horizontalHeader = (GlideUrl) glideurl;
    PassportManager himpDataManager = this.delegate;
    if (himpDataManager != null) {
      ModelCache genericLoaderFactory = (ModelCache) himpDataManager.target;
      // Width and height are fixed at 0 here and in put, so one cache entry serves every requested
      // size.
      Object cached = genericLoaderFactory.get(horizontalHeader, 0, 0);

      GlideUrl cachedHorizontalHeader = (GlideUrl) cached;
      // On a miss the incoming model is cached, so later equal models reuse it.
      if (cachedHorizontalHeader == null) {
        genericLoaderFactory.put(horizontalHeader, 0, 0, horizontalHeader);
      } else {
        horizontalHeader = cachedHorizontalHeader;
      }
    }

    int timeout = options.get(TIMEOUT);
    HttpUrlFetcher fetcher = new HttpUrlFetcher(horizontalHeader, timeout);
    return new LoadData(horizontalHeader, fetcher);
  }
}
