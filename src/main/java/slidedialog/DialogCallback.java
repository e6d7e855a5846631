package slidedialog;

/**
 * Host of the slide-verification dialog: told when the slider has been passed (with the token).
 * Every page that waits for the slide check (app.verify.SlideVerifyCallback) is such a host.
 */
public interface DialogCallback {
    void onSlideVerified(String scene);
}
