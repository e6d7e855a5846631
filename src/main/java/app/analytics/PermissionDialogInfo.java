package app.analytics;

/**
 * Holds the sender that tracking events go to; null until one is set.
 */
public final class PermissionDialogInfo {
    private static final PermissionDialogInfo INSTANCE = new PermissionDialogInfo();
    private volatile EventSender sender;

    public static PermissionDialogInfo getInstance() {
        return INSTANCE;
    }

    public EventSender getSender() {
        return sender;
    }
}
