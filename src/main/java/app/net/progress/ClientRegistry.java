/*
 * Static holder shared by the progress classes: one pruner instance, an OkHttp client slot and a
 * synchronized list of weak pruner references that ReferencePruner clears out.
 */
package app.net.progress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

public abstract class ClientRegistry {
  public static final ReferencePruner pruner;
  public static final List<WeakReference<ReferencePruner>> pendingRefs;
  public static OkHttpClient client;

  static {
    pruner = new ReferencePruner();
    pendingRefs = Collections.synchronizedList(new ArrayList());
  }
}
