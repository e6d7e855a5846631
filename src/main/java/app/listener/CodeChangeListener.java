package app.listener;

import app.widget.TextChangeListener;

import verify.SendCodeListener;

/**
 * A page with a verification code input: told each change of the code, and asked to send a code
 * (which it does after its slide check).
 */
public interface CodeChangeListener extends SendCodeListener, TextChangeListener {
    void onCodeChanged(String code);

    void showSlideDialog();

    @Override
    default void onSendCode() {
        showSlideDialog();
    }

    @Override
    default void onChanged(String text) {
        onCodeChanged(text);
    }
}
