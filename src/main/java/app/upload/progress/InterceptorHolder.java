package app.upload.progress;

/**
 * Holds the one ProgressManager of the app, whose interceptor reports request and response
 * progress.
 */
public final class InterceptorHolder {
    public static final ProgressManager INSTANCE = new ProgressManager();

    private InterceptorHolder() {
    }
}
