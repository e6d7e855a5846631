package message;

/**
 * A coded message of the sign-in SDK (error code and text).
 */
public class SdkMessage {
    public int code;
    public String text;

    public SdkMessage(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
