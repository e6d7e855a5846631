package app.captcha;

import app.verify.SlideVerifyCallback;

/**
 * A page that waits for the slide check: it gets the check's token.
 */
public interface SlideCallback extends SlideVerifyCallback {
    void onSlideResult(String token);
}
