package captcha;

/**
 * Told when the slider captcha is passed, with the ticket (cvp) that lets the SMS code be sent.
 */
public interface SmsCodeCallback {

    void sendSmsCode(String cvp);
}
