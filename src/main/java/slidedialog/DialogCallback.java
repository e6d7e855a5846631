package slidedialog;

import app.verify.SlideVerifyCallback;

/**
 * Host of the slide-verification dialog: told when the slider has been passed (with the token).
 */
public interface DialogCallback extends SlideVerifyCallback {
}
