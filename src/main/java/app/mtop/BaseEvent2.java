package app.mtop;

/**
 * Base of the events posted when a request finishes.
 */
public class BaseEvent2 {
}
