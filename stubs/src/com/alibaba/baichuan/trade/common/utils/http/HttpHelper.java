// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): plain HTTP GET of a URL as text, and its failure type.
package com.alibaba.baichuan.trade.common.utils.http;

import java.net.URL;

public class HttpHelper {

    public static class HttpHelperException extends Exception {

        /** The HTTP status, or -999 when there was none. */
        public int statusCode = -999;

        public HttpHelperException(Throwable cause) {
            super(cause);
        }
    }
}
