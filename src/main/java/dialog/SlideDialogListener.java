package dialog;

/**
 * Result of the slider captcha dialog: the ticket the page returns.
 */
public interface SlideDialogListener {

    void onResult(String result);
}
