// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, the callback of an HTTP request, c(body) on success and d(code, message) on failure, e/f read the answer of an opened connection; d (static) is the SDK's timing-log switch.
package com.meizu.x;

public abstract class k_2 {

    /** Whether request timings are logged. */
    public static boolean d;

    public abstract void c(String response);

    public abstract void d(String code, String message);

    /** Reads the answer of the connection: the body goes to c on HTTP 200, else the code to d. */
    public void e(java.net.HttpURLConnection connection) throws java.io.IOException {
        int status = connection.getResponseCode();
        if (status != 200) {
            d(String.valueOf(status), connection.getResponseMessage());
            return;
        }
        java.io.InputStream in = connection.getInputStream();
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            c(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }

    /** The same for an HTTPS connection. */
    public void f(javax.net.ssl.HttpsURLConnection connection) throws java.io.IOException {
        e(connection);
    }
}
