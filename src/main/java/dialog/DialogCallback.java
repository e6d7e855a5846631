package dialog;

/**
 * Listener of the slider captcha dialog: told when the page reports an error.
 */
public interface DialogCallback {

    void error();
}
