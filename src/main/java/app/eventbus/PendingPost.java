/*
 * Holds one queued delivery, made of an event, its subscription and a next link for chaining, and
 * recycles instances through a static pool guarded by the pool's own lock.
 */
package app.eventbus;

import java.util.ArrayList;

public final class PendingPost {
    public static final ArrayList pool = new ArrayList<>();
    public Object event;
    public Subscription subscription;
    public PendingPost next;

    // Reuses a pooled instance when one is available
    public static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        synchronized (pool) {
            int remainder = pool.size();
            if (remainder > 0) {
                // Takes from the end of the list, and clears next so a reused post carries no old
                // chain.
                PendingPost pendingPost = (PendingPost) pool.remove(remainder - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        PendingPost pendingPost = new PendingPost();
        pendingPost.event = event;
        pendingPost.subscription = subscription;
        return pendingPost;
    }
}
