package reactive;

/**
 * The link between a publisher and one subscriber: asks for more items, or ends the link.
 */
public interface Subscription {
    void request(long count);

    void cancel();
}
