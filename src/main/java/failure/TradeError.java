package failure;

/**
 * A failure of the trade SDK: its code and message.
 */
public class TradeError {
    public int code;
    public String message;
}
