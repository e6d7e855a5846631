package secure;

/**
 * State of the security component's one-time init: whether it ran, and the component it set up.
 */
public final class SecurityInitializer {
    public volatile boolean initialized;
    public Object component;
}
