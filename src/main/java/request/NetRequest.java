/*
 * Builds the parts of one HTTP call for OkHttp. url() appends URL-encoded query parameters to the
 * base URL, requestBody and multipartBody turn the fields and files into a form or multipart body,
 * and parseResponse reads the answer's body stream as UTF-8 text. Entries go out in HashMap
 * iteration order, not the order they were added.
 */
package request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import response.DeviceInfo2;
import app.media.MediaHandler;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One request of the JD SDK glue: method (0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH), kind
 * (0 plain, 1 download to saveDir/fileName, 2 multipart upload), URL with its query parameters,
 * headers, form fields and files, and how the answer is wanted (responseAs).
 */
public class NetRequest {
    public int method;
    public int requestType;
    public String baseUrl;
    public final HashMap<String, String> queryParams = new HashMap<>();
    public final HashMap<String, String> headers = new HashMap<>();
    public final HashMap<String, String> bodyParams = new HashMap<>();
    public final HashMap<String, File> files = new HashMap<>();
    public String saveDir;
    public String fileName;
    public com.meizu.r.e_2 responseAs = com.meizu.r.e_2.STRING;

    public NetRequest(int method, int requestType, String baseUrl) {
        this.method = method;
        this.requestType = requestType;
        this.baseUrl = baseUrl;
    }

    /** The URL with the query parameters added. */
    public String url() {
        // With no parameters or no base URL, the base URL comes back unchanged, and null stays
        // null.
        if (queryParams.isEmpty() || baseUrl == null) {
            return baseUrl;
        }
        StringBuilder sb = new StringBuilder(baseUrl);
        boolean first = baseUrl.indexOf('?') < 0;
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            sb.append(first ? '?' : '&');
            first = false;
            try {
                sb.append(java.net.URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                // Appends the raw key and value without encoding.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /** The form body of the fields. */
    public RequestBody requestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
            // Null values are sent as empty strings.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return form.build();
    }

    /** The multipart body of the fields and files. */
    public RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // Each file part carries the file's own name and the generic octet-stream type; the
            // body reads the file when the request is written.
            multipart.addFormDataPart(entry.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multipart.build();
    }

    /** The answer as the caller gets it: its body text ("" without a body). */
    public MediaHandler parseResponse(DeviceInfo2 response) {
        StringBuilder text = new StringBuilder();
        if (response.body != null) {
            try {
                // Reads in chunks of 4096 chars until the end of the stream, decoding as UTF-8
                // whatever the response declares.
                java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(response.body, "UTF-8"));
                char[] buffer = new char[4096];
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    text.append(buffer, 0, read);
                }
                reader.close();
            } catch (java.io.IOException e) {
                // On a read error the stream is closed quietly, and the IOException itself is
                // wrapped in the MediaHandler in place of the text.
                try { response.body.close(); } catch (java.io.IOException ignored) { }
                return new MediaHandler((Object) e);
            }
        }
        // On success, closing the reader has also closed the body stream.
        return new MediaHandler((Object) text.toString());
    }
}
