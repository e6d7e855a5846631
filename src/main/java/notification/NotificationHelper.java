package notification;

/**
 * Starts the bright-notification service; holds the context it starts it from.
 */
public final class NotificationHelper {
    public final Object context;

    public NotificationHelper(Object context) {
        this.context = context;
    }
}
