package app.glide.loader;

import e4.b0_2;
import e4.d0_2;
import e4.i_2;
import e4.t;
import e4.u_2;

import java.io.InputStream;

public final class LoaderFactory implements u_2 {
  public final int variant;

  public LoaderFactory(int i) {
    this.variant = i;
  }

  @Override
  public t a(b0_2 multiFactory) {
    // Variant 0 adapts http and https Uris to the i_2 stream loader; other variants wrap it in
    // d0_2 with argument 1.
    switch (variant) {
      case 0: {
        return new HttpUrlLoader(multiFactory.b(i_2.class, InputStream.class));
      }
      default: {
        t urlLoader = multiFactory.b(i_2.class, InputStream.class);
        d0_2 multiModelLoader = new d0_2(urlLoader, 1);
        return multiModelLoader;
      }
    }
  }
}
