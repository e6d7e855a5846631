/*
 * Glide model loader for Uri models. It claims only http and https Uris, rebuilds each one as a
 * GlideUrl from its string form, and hands it to the wrapped loader with the same size and
 * options.
 */
package app.glide.loader;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;

/**
 * Adapts Uri models to the GlideUrl loader, accepting only the http and https schemes.
 */
public final class HttpUrlLoader implements ModelLoader {
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final ModelLoader urlLoader;

  public HttpUrlLoader(ModelLoader concreteLoader) {
    this.urlLoader = concreteLoader;
  }

  @Override
  public boolean handles(Object model) {
    Uri url = (Uri) model;
    // Matching is exact and case-sensitive, so "HTTP" is refused. A Uri with no scheme yields
    // null, which the set does not contain.
    return SCHEMES.contains(url.getScheme());
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, Options options) {
    Uri uri = (Uri) model;
    GlideUrl glideUrl = new GlideUrl(uri.toString());
    return this.urlLoader.buildLoadData(glideUrl, width, height, options);
  }
}
