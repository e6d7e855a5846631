package app.request;

/**
 * State of a request in flight: pending until its result or failure arrives.
 */
public class RequestState {
    public volatile boolean pending;
}
