// Stand-in for the ad server the app's ad code talks to (center.example and the fixed IP 203.0.113.10),
// which can't be had: the domain lookup, one layout per slot id (groups, banners, image slices),
// show/click tracking and the show-log upload, counted in memory while it runs.
package stubs.backend;

import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Res;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Ads {
    private final Map<String, Object> conf;
    private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    Ads(File dataDir) throws IOException {
        conf = Json.obj(Json.parse(BackendServer.readText(new File(dataDir, "ads.json"))));
    }

    /** How many shows / clicks / log lines were reported for a slot, e.g. count("show", "1464"). */
    public synchronized int count(String what, String slot) {
        Integer n = counts.get(what + ":" + slot);
        return n == null ? 0 : n;
    }

    private synchronized void add(String what, String slot, int n) {
        counts.put(what + ":" + slot, count(what, slot) + n);
    }

    synchronized Res handle(Req q) {
        String path = q.path;
        if (path.equals("/domain.php")) {
            return Res.json(Json.map("status", 1, "info", Json.map("domain", Json.str(conf, "domain", ""), "id", q.p("id", ""))));
        }
        if (path.startsWith("/adsmLogs/") || path.startsWith("/log")) {
            // Body lines: cid,groupId,itemId,1,<query>
            String body = new String(q.body, BackendServer.UTF8);
            int lines = 0;
            for (String line : body.split("\n")) {
                if (line.trim().isEmpty()) continue;
                lines++;
                add("log", line.split(",")[0].trim(), 1);
            }
            BackendServer.log("ad show log: " + lines + " line(s) " + (lines > 0 ? body.split("\n")[0] : ""));
            return Res.text(200, "text/plain", "OK");
        }
        if (path.startsWith("/h5/") && path.endsWith(".zip")) {
            return zippedPage(path.substring("/h5/".length(), path.length() - ".zip".length()));
        }
        if (path.startsWith("/track/")) {
            String what = path.substring("/track/".length());
            add(what, q.p("c", ""), 1);
            return Res.text(200, "text/plain", "OK");
        }
        if (path.equals("/layout.php") || q.p("c") != null) {
            String cid = q.p("c", "");
            return Res.json(layout(cid, q.pi("w", 0), q.pi("h", 0)));
        }
        if (path.equals("/") || path.isEmpty()) return Res.text(200, "text/plain", "ad server stand-in");
        return null;
    }

    /** A zipped HTML ad page: one folder with index.html, as the ad code unpacks it. */
    static Res zippedPage(String cid) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("page/index.html"));
            zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>Ad " + cid
                    + "</h1></body></html>").getBytes(BackendServer.UTF8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Res r = Res.text(200, "application/zip", "");
        r.body = bytes.toByteArray();
        return r;
    }

    /** The layout the ad code parses (LayoutLoader): sys, option, and box (or full for full-screen slots). */
    Map<String, Object> layout(String cid, int reqW, int reqH) {
        Map<String, Object> slots = Json.obj(conf.get("slots"));
        Map<String, Object> slot = slots.containsKey(cid) ? Json.obj(slots.get(cid)) : Json.obj(conf.get("default"));
        int c = Passport.parseInt(cid);
        if (c < 0) c = 0;
        int w = Json.num(slot, "w", 640), h = Json.num(slot, "h", 100);
        String track = "http://center.example/track/";
        String q = "?c=" + cid + "&bid=" + (c * 10 + 1);
        List<Object> slices = new ArrayList<Object>();
        List<Object> clicks = new ArrayList<Object>();
        clicks.add(track + "click" + q);
        // the image's cache key (md5); a full-screen slice has its portrait (v) and landscape (h) sources too
        String src = Content.img(Json.str(slot, "img", "gold")), key = "img_" + Json.str(slot, "img", "gold");
        Map<String, Object> slice = Json.map("width", w, "height", h, "x", 0, "y", 0, "target", 0, "scaletype", 0,
                "src", src, "md5", key, "vsrc", src, "vmd5", key, "hsrc", src, "hmd5", key,
                "click", Json.str(slot, "click", ""), "clicks", clicks);
        // a text slice, or a zipped HTML page (unpacked into a folder named by md5), instead of the image
        if (slot.containsKey("text")) {
            slice.put("text", Json.map("content", Json.str(slot, "text", ""), "size", 16, "color", "#333333", "bgcolor", "#ffffff"));
        }
        // a video slice: the clip is downloaded into the slot's cache and played from there
        if (Boolean.TRUE.equals(slot.get("video"))) {
            slice.put("video", Json.map("md5", "video_" + cid + ".mp4", "videourl", "http://203.0.113.10/videos/" + cid + ".mp4",
                    "network", 1, "autoplay", 1, "volume", 0));
        }
        String page = "http://center.example/h5/" + cid + ".zip";
        if ("slice".equals(slot.get("h5"))) {
            slice.put("html5", Json.map("md5", "h5_" + cid, "packageurl", page));
        }
        slices.add(slice);
        List<Object> shows = new ArrayList<Object>();
        shows.add(track + "show" + q);
        Map<String, Object> banner = Json.map("bid", c * 10 + 1, "percent", 100, "intval", Json.num(slot, "intval", 5), "action", 0,
                "sday", "2020-01-01", "eday", "2099-12-31", "w", w, "h", h, "closebtn", Json.num(slot, "closebtn", -1),
                "countdown", Json.num(slot, "countdown", 0), "bgcolor", "#ffffff", "extinfo", Json.str(slot, "extinfo", ""),
                "track", track + "click" + q, "tracks", shows, "slice", slices);
        // or the whole banner as a zipped HTML page
        if ("banner".equals(slot.get("h5"))) {
            banner.put("packageurl", page);
            banner.put("pmd5", "h5_" + cid);
        }
        List<Object> banners = new ArrayList<Object>();
        banners.add(banner);
        List<Object> groups = new ArrayList<Object>();
        groups.add(Json.map("sid", c * 10, "percent", 100, "impression", 0, "showfrequency", 0, "banner", banners));
        Map<String, Object> layout = new LinkedHashMap<String, Object>();
        layout.put("sys", Json.map("version", 1, "dropcache", 7, "logserverurl", Json.str(conf, "logserverurl", ""), "logkey", "standin",
                "gpstimeout", 3000, "imgtimeout", 3000, "retrieveinterval", 300, "loginterval", 60));
        layout.put("option", Json.map("bgcolor", "#ffffff", "transition", 0, "intval", Json.num(slot, "intval", 5), "cid", c, "c", c,
                "ordered", 0, "ic", 1, "zoom", 0, "phonestate", 0));
        layout.put(Boolean.TRUE.equals(slot.get("full")) ? "full" : "box", groups);
        add("layout", cid, 1);
        return layout;
    }
}
