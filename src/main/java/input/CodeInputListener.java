package input;

/**
 * Listener of the SMS-code input: the typed code changed, or "send code" was tapped.
 */
public interface CodeInputListener {

    void onVerificationCodeChanged(String code);

    void onSendCodeClick();
}
