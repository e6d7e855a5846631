/*
 * Sweeps ClientRegistry.pendingRefs, removing each weak reference whose referent has been
 * collected and keeping live ones in their order.
 */
package app.net.progress;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ReferencePruner {
  public static void pruneDeadRefs() {
    List<WeakReference<ReferencePruner>> list = ClientRegistry.pendingRefs;
    if (list == null) {
      return;
    }
    if (0 == list.size()) {
      return;
    }

    for (int i = 0; i < ClientRegistry.pendingRefs.size(); i++) {
      WeakReference<ReferencePruner> wk = ClientRegistry.pendingRefs.get(i);
      ReferencePruner referantSelf = wk.get();
      if (null == referantSelf) {
        // Decrementing i revisits the index the next entry shifted into: with [dead, live], index
        // 0 is removed and live is then checked at index 0.
        ClientRegistry.pendingRefs.remove(i--);
      } else {
        // a live reference is kept
        continue;
      }
    }
  }
}
