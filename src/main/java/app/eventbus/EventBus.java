package app.eventbus;

import org.greenrobot.eventbus.EventBusException;

import java.lang.reflect.InvocationTargetException;

/**
 * Delivery end of the posters (HandlerPoster, BackgroundPoster): a queued post goes back to the
 * pool, and while its subscription is still active the subscriber method is called with the event.
 */
public class EventBus {
    /** Posts kept for reuse at most. */
    static final int MAX_POOL_SIZE = 10000;

    public void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (PendingPost.pool) {
            if (PendingPost.pool.size() < MAX_POOL_SIZE) {
                PendingPost.pool.add(pendingPost);
            }
        }
        // A subscription removed while the post was queued gets nothing.
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    /** Calls the subscriber (kept in subscription.event) with the event. */
    public void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.subscriberMethod.method.invoke(subscription.event, event);
        } catch (InvocationTargetException e) {
            throw new EventBusException("Invoking subscriber failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
