package app.analytics;

import java.util.Map;

/**
 * Sends one built tracking event.
 */
public interface EventSender {
    void send(Map<String, String> event);
}
