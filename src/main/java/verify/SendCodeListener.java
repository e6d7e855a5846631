package verify;

import app.widget.TextChangeListener;

/**
 * Told when the user asks for a verification code to be sent; as a TextChangeListener, also told
 * each change of the code.
 */
public interface SendCodeListener extends TextChangeListener {
    void onSendCode();
}
