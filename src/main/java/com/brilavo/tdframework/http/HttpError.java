/*
 * Exception that carries a numeric type code along with a wrapped Throwable, a message or an
 * arbitrary data object. Callers read the code with getType and compare it to the constants below,
 * and getMessage prefers the wrapped Throwable's message.
 */
package com.brilavo.tdframework.http;

/**
 * 异常封装
 */

public class HttpError extends Exception {
    private Throwable exception;
    private int type;

    public Object data;

    public static final int DataIsNull          = -111; // 数据为空
    public static final int ParseError          = -222; // 解析异常
    public static final int HeaderIsNull        = 999 ; // header没数据
    public static final int NoConnectError      = 333;  //无网络
    public static final int NoRouteToHost       = 444;  //未通
    public static final int AuthError           = 555;  //用户未授权
    public static final int NoDataError         = 666;  //无数据
    public static final int OtherError          = 888;  //其它异常
    public static final int BusinessError       = 777;  //接口异常
    public static final int ParseByJava         = 1110;  //java解析异常

    public HttpError(Throwable exception, int type) {

        super();
        this.exception = exception;
        this.type = type;
    }

    /**
     * A wrapped Throwable's message wins. Otherwise the detail message is returned: the given
     * string for the String constructor, an empty string for the Object constructor, and null when
     * the Throwable passed in was null.
     */
    @Override
    public String getMessage() {
        if (exception == null) {
            return super.getMessage();
        } else {
            return exception.getMessage();
        }
    }

    public int getType() {
        return type;
    }

    public HttpError(String detailMessage, int type) {
        super(detailMessage);
        this.type = type;
    }

    public HttpError(Object exception, int type) {
        super("");
        this.type = type;
        this.data = exception;
    }
}
