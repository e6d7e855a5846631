/*
 * Fixed bridge replies. The constructor argument becomes message, while code is always "6" and
 * data is a new empty JSONObject.
 */
package jsbridge;

import com.alibaba.fastjson.JSONObject;

public final class BridgeResult {
    public static final BridgeResult CANCELLED;
    public static final BridgeResult OK;
    public static final BridgeResult UNSUPPORTED;
    public final String code;
    public final JSONObject data;
    public final String message;

    static {
        new BridgeResult("0");
        new BridgeResult("6");
        new BridgeResult("2");
        // OK carries message "1", CANCELLED "4" and UNSUPPORTED "7".
        OK = new BridgeResult("1");
        CANCELLED = new BridgeResult("4");
        UNSUPPORTED = new BridgeResult("7");
    }

    public BridgeResult(String message) {
        this.data = new JSONObject();
        this.code = "6";
        this.message = message;
    }
}
