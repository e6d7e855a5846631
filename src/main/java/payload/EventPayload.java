package payload;

/**
 * Payload of one push-tracking event.
 */
public class EventPayload extends Payload {
}
