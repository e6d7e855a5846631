package app.glide.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.UrlLoader;

import java.io.InputStream;

public final class LoaderFactory implements ModelLoaderFactory {
  public final int variant;

  public LoaderFactory(int i) {
    this.variant = i;
  }

  @Override
  public ModelLoader build(MultiModelLoaderFactory multiFactory) {
    // Variant 0 adapts http and https Uris to the GlideUrl stream loader; other variants wrap it
    // in a URL loader.
    switch (variant) {
      case 0: {
        return new HttpUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
      }
      default: {
        ModelLoader urlLoader = multiFactory.build(GlideUrl.class, InputStream.class);
        UrlLoader multiModelLoader = new UrlLoader(urlLoader);
        return multiModelLoader;
      }
    }
  }

  @Override
  public void teardown() {
    // Nothing is held between builds.
  }
}
