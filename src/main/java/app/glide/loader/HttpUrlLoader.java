package app.glide.loader;

import android.net.Uri;

import e4.i_2;
import e4.s_2;
import e4.t;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import x3.f_2;

/**
 * Adapts Uri models to the i_2 loader, accepting only the http and https schemes.
 */
public final class HttpUrlLoader implements t {
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final t urlLoader;

  public HttpUrlLoader(t concreteLoader) {
    this.urlLoader = concreteLoader;
  }

  @Override
  public boolean b(Object model) {
    Uri url = (Uri) model;
    // A Uri without a scheme yields null, which the set never contains, so it is rejected.
    return SCHEMES.contains(url.getScheme());
  }

  @Override
  public s_2 a(Object model, int width, int height, f_2 options) {
    Uri uri = (Uri) model;
    i_2 glideUrl = new i_2(uri.toString());
    return this.urlLoader.a(glideUrl, width, height, options);
  }
}
