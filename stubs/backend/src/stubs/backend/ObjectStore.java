// Stand-in for the object store that the app's photo uploads go to (Aliyun OSS, bucket host
// <bucket>.oss-cn-beijing.aliyuncs.com), which can't be had: the calls the OSS SDK makes for an upload
// (PutObject; InitiateMultipartUpload, UploadPart, ListParts, CompleteMultipartUpload, AbortMultipartUpload),
// answered as the OSS protocol does (ETag, x-oss-request-id, XML bodies); the bytes are kept in memory
// and served back on GET / HEAD. Signatures are not checked. The SDK reads answer headers by their exact
// spelling (Content-Type, ETag), which the JDK's HttpServer does not keep, so the store has an HTTPS
// listener of its own on 127.0.0.2:443 (the hosts file points the bucket host there).
package stubs.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import javax.net.ssl.SSLContext;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class ObjectStore {
    /** bucket/key -> bytes */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    /** upload id -> part number -> bytes */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<String, TreeMap<Integer, byte[]>>();
    private final AtomicLong requests = new AtomicLong();

    private ServerSocket listener;

    /** Serves the store over HTTPS on 127.0.0.2:port, one request per connection. */
    void listen(SSLContext ssl, int port) throws java.io.IOException {
        listener = ssl.getServerSocketFactory().createServerSocket(port, 64, InetAddress.getByName("127.0.0.2"));
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!listener.isClosed()) {
                    try {
                        final Socket c = listener.accept();
                        Thread w = new Thread(new Runnable() {
                            public void run() {
                                exchange(c);
                            }
                        }, "object-store");
                        w.setDaemon(true);
                        w.start();
                    } catch (java.io.IOException e) {
                        // closed
                    }
                }
            }
        }, "object-store-listener");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            if (listener != null) listener.close();
        } catch (java.io.IOException ignored) {
            // already closed
        }
    }

    private void exchange(Socket c) {
        try {
            InputStream in = new BufferedInputStream(c.getInputStream());
            BackendServer.Req q = new BackendServer.Req();
            String[] line = readLine(in).split(" ");
            q.method = line[0];
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) q.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            String host = q.header("host");
            q.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            URI uri = new URI(line[1]);
            q.path = uri.getPath();
            if (uri.getRawQuery() != null) {
                q.query = uri.getRawQuery();
                BackendServer.parseForm(q.query, q.params);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(q.header("transfer-encoding"))) {
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    for (int k = 0; k < n; k++) body.write(in.read());
                }
                readLine(in);
            } else {
                long n = q.header("content-length") == null ? 0 : Long.parseLong(q.header("content-length"));
                for (long k = 0; k < n; k++) body.write(in.read());
            }
            q.body = body.toByteArray();
            BackendServer.Res r = handle(q);
            BackendServer.log(r.code + " " + q.method + " " + q.url());
            byte[] b = r.body == null || q.method.equals("HEAD") ? new byte[0] : r.body;
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.code + (r.code < 300 ? " OK" : " Error") + "\r\n");
            head.append("Content-Type: ").append(r.type).append("\r\n");
            head.append("Content-Length: ").append(r.body == null ? 0 : r.body.length).append("\r\n");
            for (Map.Entry<String, String> h : r.headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            OutputStream out = c.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(b);
            out.flush();
        } catch (Exception e) {
            BackendServer.log("object store: " + e);
        } finally {
            try {
                c.close();
            } catch (java.io.IOException ignored) {
                // gone
            }
        }
    }

    private static String readLine(InputStream in) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) if (ch != '\r') sb.append((char) ch);
        return sb.toString();
    }

    static boolean isOssHost(String host) {
        return host.endsWith(".aliyuncs.com");
    }

    BackendServer.Res handle(BackendServer.Req q) throws java.io.IOException {
        String bucket = q.host.substring(0, q.host.indexOf('.'));
        String key = q.path.startsWith("/") ? q.path.substring(1) : q.path;
        String id = bucket + "/" + key;
        String uploadId = q.p("uploadId");
        BackendServer.Res r;
        if (q.method.equals("POST") && q.params.containsKey("uploads")) {
            String u = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(u, new TreeMap<Integer, byte[]>());
            r = xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + BackendServer.esc(key)
                    + "</Key><UploadId>" + u + "</UploadId></InitiateMultipartUploadResult>");
        } else if (uploadId != null && !uploads.containsKey(uploadId)) {
            r = error(404, "NoSuchUpload", "The specified upload does not exist.");
        } else if (q.method.equals("PUT") && uploadId != null) {
            TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
            synchronized (parts) {
                // Part numbers are stored as given, with no range check, and a missing partNumber
                // counts as 1, whereas OSS accepts only part numbers 1 to 10000.
                parts.put(q.pi("partNumber", 1), q.body);
            }
            r = xml("");
            r.headers.put("ETag", etag(q.body));
        } else if (q.method.equals("GET") && uploadId != null) {
            // The whole part list is always sent with IsTruncated false, and any max-parts or
            // part-number-marker parameters are ignored, unlike OSS, which pages a long part list.
            StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + bucket + "</Bucket><Key>" + BackendServer.esc(key)
                    + "</Key><UploadId>" + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
            TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
            synchronized (parts) {
                for (Map.Entry<Integer, byte[]> e : parts.entrySet()) {
                    sb.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><ETag>").append(etag(e.getValue()))
                            .append("</ETag><Size>").append(e.getValue().length).append("</Size></Part>");
                }
            }
            r = xml(sb.append("</ListPartsResult>").toString());
        } else if (q.method.equals("POST") && uploadId != null) {
            // The request body is ignored: every part uploaded so far is joined in part-number
            // order, whereas OSS builds the object only from the parts and ETags listed in the
            // CompleteMultipartUpload XML it is sent.
            TreeMap<Integer, byte[]> parts = uploads.remove(uploadId);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            synchronized (parts) {
                for (byte[] p : parts.values()) all.write(p);
            }
            objects.put(id, all.toByteArray());
            String tag = etag(all.toByteArray());
            r = xml("<CompleteMultipartUploadResult><Location>https://" + q.host + "/" + BackendServer.esc(key) + "</Location><Bucket>"
                    + bucket + "</Bucket><Key>" + BackendServer.esc(key) + "</Key><ETag>" + tag + "</ETag></CompleteMultipartUploadResult>");
            r.headers.put("ETag", tag);
        } else if (q.method.equals("DELETE") && uploadId != null) {
            uploads.remove(uploadId);
            r = xml("");
            r.code = 204;
        } else if (q.method.equals("PUT")) {
            objects.put(id, q.body);
            r = xml("");
            r.headers.put("ETag", etag(q.body));
        } else if (q.method.equals("GET") || q.method.equals("HEAD")) {
            // A Range header is ignored, so GET always returns the whole object, and the
            // Content-Type comes only from a .jpg key suffix, not from the type given at upload as
            // OSS keeps it.
            byte[] b = objects.get(id);
            if (b == null) return withId(error(404, "NoSuchKey", "The specified key does not exist."));
            r = new BackendServer.Res();
            r.type = key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            r.body = b;
            r.headers.put("ETag", etag(b));
        } else {
            // A DELETE without uploadId also lands here with 405, whereas OSS deletes the object
            // for such a request.
            r = error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
        return withId(r);
    }

    private BackendServer.Res withId(BackendServer.Res r) {
        r.headers.put("x-oss-request-id", String.format("5F%022X", requests.incrementAndGet()));
        r.headers.put("Server", "AliyunOSS");
        return r;
    }

    private static BackendServer.Res xml(String body) {
        return BackendServer.Res.text(200, "application/xml",
                body.isEmpty() ? "" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
    }

    private static BackendServer.Res error(int code, String errorCode, String message) {
        BackendServer.Res r = xml("<Error><Code>" + errorCode + "</Code><Message>" + message + "</Message></Error>");
        r.code = code;
        return r;
    }

    private static String etag(byte[] b) {
        try {
            return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b))) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
