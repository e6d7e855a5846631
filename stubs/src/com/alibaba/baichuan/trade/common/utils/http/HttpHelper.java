// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): plain HTTP GET of a URL as text, and its failure type.
package com.alibaba.baichuan.trade.common.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    /** The body of a GET answered with 200; any other answer or failure throws HttpHelperException. */
    public static String get(String url) throws HttpHelperException {
        int status = -999;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            status = conn.getResponseCode();
            if (status != 200) {
                HttpHelperException e = new HttpHelperException(new RuntimeException("response code " + status));
                e.statusCode = status;
                throw e;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (HttpHelperException e) {
            throw e;
        } catch (Exception e) {
            HttpHelperException wrapped = new HttpHelperException(e);
            wrapped.statusCode = status;
            throw wrapped;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static class HttpHelperException extends Exception {

        /** The HTTP status, or -999 when there was none. */
        public int statusCode = -999;

        public HttpHelperException(Throwable cause) {
            super(cause);
        }
    }
}
