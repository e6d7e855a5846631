package events;

/**
 * Storage of events waiting to be sent.
 */
public interface EventStore {
}
