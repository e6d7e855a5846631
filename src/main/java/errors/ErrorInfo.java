package errors;

/**
 * An error of the SDK glue: its kind, code and message, the code shown to the user (value), a
 * suggestion and a log level.
 */
public class ErrorInfo {
    public final int type;
    public int code;
    public String message;
    public int value;
    public String suggestion;
    public String level;

    public ErrorInfo(int type) {
        this.type = type;
    }
}
