/*
 * Pairs a subscriber object, compared by reference, with one SubscriberMethod; active starts true
 * and is volatile, so a change made on one thread is seen on others.
 */
package app.eventbus;

public final class Subscription {
    public final Object event;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object event, SubscriberMethod subscriberMethod) {
        this.event = event;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return this.event == otherSubscription.event && this.subscriberMethod.equals(otherSubscription.subscriberMethod);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Reads methodString directly, so ensureMethodString must already have run on the
        // subscriber method, or this throws NullPointerException.
        return this.event.hashCode() + this.subscriberMethod.methodString.hashCode();
    }
}
