package verify;

/**
 * Told when the user asks for a verification code to be sent.
 */
public interface SendCodeListener {
    void onSendCode();
}
