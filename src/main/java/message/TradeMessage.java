package message;

import failure.TradeError;

/**
 * A trade failure for one page: bad parameters (code 500).
 */
public class TradeMessage extends TradeError {
    public static final int CODE_BAD_PARAMS = 500;
    public String page;

    public static TradeMessage create(String page) {
        TradeMessage message = new TradeMessage();
        message.page = page;
        message.code = CODE_BAD_PARAMS;
        message.message = "参数错误";
        return message;
    }
}
