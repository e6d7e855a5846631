package social;

/**
 * Share entry bound to the screen a share is started from.
 */
public final class ShareManager {
    public final Object target;

    private ShareManager(Object target) {
        this.target = target;
    }

    public static ShareManager get(Object host) {
        return new ShareManager(host);
    }
}
