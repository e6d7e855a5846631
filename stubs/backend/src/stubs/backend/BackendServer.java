// Stand-in for the app's backend servers (content API, comments, passport, ad server), which can't
// be had. One JDK-only program: the app's host names are pointed at 127.0.0.1 (a JVM hosts file, see
// stubs/backend/hosts), and this server answers by Host header and path from the data files in
// stubs/backend/data, keeping users, SMS codes, collects, praises and comments in memory while it runs.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Usage: {@code java -cp CLASSES stubs.backend.BackendServer [httpPort] [httpsPort] [keystore.p12] [storepass] [dataDir]}
 * (defaults 80, 443, no keystore = HTTP only, data dir found from the working directory). In-process:
 * {@code BackendServer s = BackendServer.start(18080, 18443, "target/ks.p12", "changeit"); ... s.stop();}
 */
public final class BackendServer {
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** Hosts whose every path is a web page (agreements, short links, H5 activity pages). */
    static final String[] PAGE_HOSTS = {"css.example", "passport.example", "t.magazine.example", "t.app.example",
            "t.wellness.example", "m.magazine.example", "m.site.example", "www.magazine.example", "mini.magazine.example",
            "weibo.example", "www.adnetwork.example", "www.ad-referer.example", "vip.magazine.example",
            "passport.magazine.example"};

    private final File dataDir;
    private final List<String> tracked = new ArrayList<String>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    public final Passport passport;
    public final Content content;
    public final Ads ads;
    private final ObjectStore store = new ObjectStore();

    private BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.passport = new Passport(dataDir);
        this.content = new Content(dataDir, passport);
        this.ads = new Ads(dataDir);
    }

    public static BackendServer start(int httpPort, int httpsPort, String keystorePath, String keystorePassword) throws IOException {
        return start(httpPort, httpsPort, keystorePath, keystorePassword, findDataDir());
    }

    /** Starts listening on 127.0.0.1; a port of 0 or less (or no keystore for HTTPS) leaves that side off. */
    public static BackendServer start(int httpPort, int httpsPort, String keystorePath, String keystorePassword, File dataDir)
            throws IOException {
        BackendServer s = new BackendServer(dataDir);
        s.pool = Executors.newFixedThreadPool(16, new java.util.concurrent.ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-worker");
                t.setDaemon(true);
                return t;
            }
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        HttpHandler h = new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        };
        if (httpPort > 0) {
            s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 64);
            s.http.createContext("/", h);
            s.http.setExecutor(s.pool);
            s.http.start();
        }
        if (httpsPort > 0 && keystorePath != null && new File(keystorePath).isFile()) {
            try {
                char[] pw = (keystorePassword == null ? "changeit" : keystorePassword).toCharArray();
                KeyStore ks = KeyStore.getInstance(keystorePath.endsWith(".jks") ? "JKS" : "PKCS12");
                InputStream in = new FileInputStream(keystorePath);
                try {
                    ks.load(in, pw);
                } finally {
                    in.close();
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                s.https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 64);
                s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.https.createContext("/", h);
                s.https.setExecutor(s.pool);
                s.https.start();
                s.store.listen(ssl, httpsPort);
            } catch (Exception e) {
                s.stop();
                throw new IOException("HTTPS setup failed: " + e, e);
            }
        } else if (httpsPort > 0) {
            log("no keystore (" + keystorePath + "): HTTPS is off");
        }
        log("listening on 127.0.0.1 http=" + s.httpPort() + " https=" + s.httpsPort() + " data=" + dataDir.getAbsolutePath());
        return s;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        store.stop();
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        log("stopped");
    }

    public int httpPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public int httpsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    /** The last SMS code the server "sent" to this mobile (it is also printed to the log), or null. */
    public String lastSmsCode(String mobile) {
        return passport.lastCode(mobile);
    }

    /** The tracking data received so far, one "host body" line per request, oldest first. */
    public List<String> tracked() {
        synchronized (tracked) {
            return new ArrayList<String>(tracked);
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        String ks = args.length > 2 ? args[2] : System.getProperty("backend.keystore", System.getenv("BACKEND_KEYSTORE"));
        String pw = args.length > 3 ? args[3] : System.getProperty("backend.storepass", "changeit");
        File data = args.length > 4 ? new File(args[4]) : findDataDir();
        final BackendServer s = start(httpPort, httpsPort, ks, pw, data);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                s.stop();
            }
        });
        Thread.currentThread().join();
    }

    static File findDataDir() {
        String p = System.getProperty("backend.data", System.getenv("BACKEND_DATA"));
        if (p != null) return new File(p);
        for (String c : new String[]{"stubs/backend/data", "data", "../stubs/backend/data", "../../stubs/backend/data"}) {
            if (new File(c, "articles.json").isFile()) return new File(c);
        }
        return new File("stubs/backend/data");
    }

    static void log(String msg) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [backend] " + msg);
    }

    static String readText(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), UTF8);
    }

    // ---------------------------------------------------------------- requests and answers

    /** One request: host, path, and query + form/multipart/JSON body merged into params. */
    public static final class Req {
        public String method, host, path, query = "", contentType = "";
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final Map<String, String> headers = new LinkedHashMap<String, String>();
        public byte[] body = new byte[0];

        public String p(String name) {
            return params.get(name);
        }

        public String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int pi(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** First non-empty of several parameter names. */
        public String any(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String url() {
            return host + path + (query.isEmpty() ? "" : "?" + query);
        }
    }

    /** One answer. */
    public static final class Res {
        public int code = 200;
        public String type = "application/json;charset=utf-8";
        public byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public static Res json(Object o) {
            Res r = new Res();
            r.body = Json.write(o).getBytes(UTF8);
            return r;
        }

        public static Res text(int code, String type, String text) {
            Res r = new Res();
            r.code = code;
            r.type = type;
            r.body = text.getBytes(UTF8);
            return r;
        }

        public static Res html(String title, String bodyHtml) {
            return text(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                    + "</title></head><body style=\"font-family:sans-serif;margin:16px\">" + bodyHtml + "</body></html>");
        }

        public static Res redirect(String location) {
            Res r = text(302, "text/plain", "");
            r.headers.put("Location", location);
            return r;
        }

        public static Res notFound(Req q, String why) {
            Res r = json(Json.map("status", 0, "error_code", 404, "errcode", 404, "error_msg", why, "path", q.path, "host", q.host));
            r.code = 404;
            return r;
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void serve(HttpExchange ex) throws IOException {
        Req q = new Req();
        Res r;
        try {
            read(ex, q);
            r = route(q);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            r = Res.json(Json.map("status", 0, "error_code", 500, "error_msg", String.valueOf(e)));
            r.code = 500;
        }
        if (r == null) r = Res.notFound(q, "no such endpoint");
        if (r.code == 404) log("404 MISSING " + q.method + " " + q.url());
        else if (!q.path.endsWith(".png") && !q.path.endsWith(".mp4")) log(r.code + " " + q.method + " " + q.url());
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", r.type);
        byte[] body = r.body == null ? new byte[0] : r.body;
        boolean head = "HEAD".equals(q.method);
        ex.sendResponseHeaders(r.code, head || body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        if (!head) out.write(body);
        out.close();
    }

    private static void read(HttpExchange ex, Req q) throws IOException {
        q.method = ex.getRequestMethod();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) q.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        String host = q.header("host");
        if (host == null) host = "";
        if (host.startsWith("[")) host = host.substring(0, host.indexOf(']') + 1);
        else if (host.indexOf(':') > 0) host = host.substring(0, host.indexOf(':'));
        q.host = host.toLowerCase(Locale.ROOT);
        q.path = ex.getRequestURI().getRawPath();
        try {
            q.path = URLDecoder.decode(q.path.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException ignored) {
            // keep the raw path
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            q.query = rawQuery;
            parseForm(rawQuery, q.params);
        }
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(q.header("content-encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        q.body = buf.toByteArray();
        String ct = q.header("content-type");
        q.contentType = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (q.body.length == 0) return;
        if (q.contentType.startsWith("multipart/")) {
            parseMultipart(q, ct);
        } else if (q.contentType.contains("json") || (q.body[0] == '{' && !q.contentType.contains("form"))) {
            try {
                for (Map.Entry<String, Object> e : Json.obj(Json.parse(new String(q.body, UTF8))).entrySet()) {
                    Object v = e.getValue();
                    q.params.put(e.getKey(), v instanceof String || v == null ? (String) v : Json.write(v));
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: keep the raw body only
            }
        } else if (q.contentType.isEmpty() || q.contentType.contains("x-www-form-urlencoded")) {
            String text = new String(q.body, UTF8);
            if (text.indexOf('=') > 0) parseForm(text, q.params);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Minimal multipart/form-data: text parts become params, file parts go to files (and their file name to params). */
    private static void parseMultipart(Req q, String contentType) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = contentType.substring(bi + 9).replace("\"", "");
        if (boundary.indexOf(';') > 0) boundary = boundary.substring(0, boundary.indexOf(';'));
        byte[] b = q.body;
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes(UTF8), start);
            int next = indexOf(b, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(b, start, headerEnd - start, UTF8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(b, dataStart, data, 0, data.length);
            if (name != null) {
                if (fileName != null) {
                    q.files.put(name, data);
                    q.params.put(name, fileName);
                } else {
                    q.params.put(name, new String(data, UTF8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        String low = headers.toLowerCase(Locale.ROOT);
        int i = low.indexOf("; " + key + "=\"");
        if (i < 0) i = low.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = headers.indexOf('"', i) + 1;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- routing

    Res route(Req q) throws IOException {
        String path = q.path;
        String host = q.host;
        if (ObjectStore.isOssHost(host)) return store.handle(q);
        if (path.startsWith("/adsmLogs/") || host.equals("center.example") || path.equals("/domain.php") || path.equals("/layout.php")) {
            return ads.handle(q);
        }
        if (path.endsWith(".mp4")) return video(q);
        if (host.equals("img.example")) return image(q);
        if (path.startsWith("/client/")) {
            Object answer = passport.handle(path.substring("/client/".length()), q);
            return answer == null ? null : Res.json(answer);
        }
        if (path.endsWith("/ajaxcomment.php")) return Res.json(content.comments(q));
        if (path.endsWith("/mLoginByAppUid")) return passport.webLogin(q);
        String key = apiKey(path);
        if (key != null) {
            if (key.equals("html")) return content.page(q);
            Object answer = content.api(key, q);
            if (answer != null) return Res.json(answer);
        }
        if (host.equals("upload.example") || host.equals("collector.example") || host.equals("push.example")
                || host.equals("sensors.example") || host.equals("h-adashx.example")) {
            log("accepted " + q.body.length + " bytes of tracking data for " + q.url());
            synchronized (tracked) {
                tracked.add(host + " " + new String(q.body, StandardCharsets.UTF_8));
            }
            return Res.text(200, "text/plain", "OK");
        }
        // pictures of the web pages (campaign pages name them relative to the page) are the image host's
        for (String h : PAGE_HOSTS) if (h.equals(host) && path.endsWith(".png")) return image(q);
        for (String h : PAGE_HOSTS) if (h.equals(host)) return content.webPage(q);
        return null;
    }

    /**
     * The same endpoint is served under several hosts and prefixes (/app/v2/api/collect,
     * /minimag/v2/api/collect, ...): the key is what follows "/api/" (or the last part of an
     * /interface/... or /v1/... path), without a trailing slash.
     */
    static String apiKey(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int i = p.indexOf("/api/");
        if (i >= 0) return p.substring(i + 5);
        if (p.startsWith("/interface/") || p.startsWith("/v1/") || p.startsWith("/trial/")) return p.substring(p.lastIndexOf('/') + 1);
        return null;
    }

    /** Solid-colour placeholder images from data/img, and uploaded avatars. */
    private Res image(Req q) throws IOException {
        String name = q.path.substring(q.path.lastIndexOf('/') + 1);
        byte[] avatar = q.path.startsWith("/avatar/") ? passport.avatar(name) : null;
        File f = new File(new File(dataDir, "img"), name);
        if (avatar == null && !f.isFile()) return Res.notFound(q, "no such image");
        Res r = new Res();
        r.body = avatar != null ? avatar : Files.readAllBytes(f.toPath());
        r.type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif" : "image/png";
        r.headers.put("Cache-Control", "max-age=3600");
        return r;
    }

    /** Every video (articles, ads, the ad player's test URL) is the one small clip in data/video, with Range support. */
    private Res video(Req q) throws IOException {
        File f = new File(new File(dataDir, "video"), "sample.mp4");
        if (!f.isFile()) return Res.notFound(q, "no video file");
        byte[] all = Files.readAllBytes(f.toPath());
        Res r = new Res();
        r.type = "video/mp4";
        r.headers.put("Accept-Ranges", "bytes");
        String range = q.header("range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            int start = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
            int end = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(all.length - 1, Integer.parseInt(se[1].trim())) : all.length - 1;
            if (start >= all.length) {
                r.code = 416;
                r.headers.put("Content-Range", "bytes */" + all.length);
                r.body = new byte[0];
                return r;
            }
            r.code = 206;
            r.body = new byte[end - start + 1];
            System.arraycopy(all, start, r.body, 0, r.body.length);
            r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
            return r;
        }
        r.body = all;
        return r;
    }
}
