package app.verify;

/**
 * A page waiting for the slide verification: told when the slide check of a scene passed.
 */
public interface SlideVerifyCallback extends slidedialog.DialogCallback {
    void onSlideVerified(String scene);
}
