package payloads;

/**
 * Payload of one tracked analytics event (the same payload as payload.Payload).
 */
public class Payload extends payload.Payload {
}
