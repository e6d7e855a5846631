// Stand-in for the app's content backend (event.*, api.*, shows.*, comment.* hosts), which can't be
// had: articles, videos, channels, magazines, shows, search, about/app list/startInfo from the data
// files, and per-user collects, rising praise counts and comments kept in memory while it runs.
package stubs.backend;

import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Res;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** JSON answers are shaped after the app's beans: status 1 = success, result/data holding the bean's fields. */
public final class Content {
    static final String ARTICLE_PAGE = "https://event.magazine.example/app/api/html?id=";
    static final String SHARE_BASE = "http://m.magazine.example/";

    private final Passport passport;
    private final Map<String, Object> misc;
    private final List<Map<String, Object>> channels, articles, magTypes, columns, magazines, brands, series, shows;
    private final Map<Integer, Map<String, Object>> articleById = new HashMap<Integer, Map<String, Object>>();
    private final Map<Integer, Map<String, Object>> pageById = new HashMap<Integer, Map<String, Object>>();
    private final Map<Integer, Map<String, Object>> magazineByPage = new HashMap<Integer, Map<String, Object>>();

    /** Per-user state, kept while the server runs. */
    static final class Collect {
        int id, uid, kind, itemId, mid, position; // kind 1 article or video, 2 show, 3 magazine page
        String img;
        long time;
    }

    static final class Comment {
        int id, did, uid, likes;
        String uname, uimage, text;
        long time;
    }

    private final List<Collect> collects = new ArrayList<Collect>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final Map<Integer, Integer> praise = new HashMap<Integer, Integer>();
    private final Set<String> praisedBy = new HashSet<String>();
    private final Set<Integer> bindAsked = new HashSet<Integer>();
    private int nextCollectId = 1, nextCommentId = 1;

    Content(File dataDir, Passport passport) throws IOException {
        this.passport = passport;
        passport.content = this;
        Map<String, Object> a = read(dataDir, "articles.json");
        Map<String, Object> m = read(dataDir, "magazines.json");
        Map<String, Object> s = read(dataDir, "shows.json");
        misc = read(dataDir, "misc.json");
        channels = maps(a.get("channels"));
        articles = maps(a.get("articles"));
        articles.addAll(maps(a.get("videos")));
        for (Map<String, Object> x : articles) {
            articleById.put(Json.num(x, "id", 0), x);
            praise.put(Json.num(x, "id", 0), Json.num(x, "praise", 0));
        }
        magTypes = maps(m.get("types"));
        columns = maps(m.get("columns"));
        magazines = maps(m.get("magazines"));
        for (Map<String, Object> mag : magazines) {
            int n = 1;
            for (Map<String, Object> page : maps(mag.get("pages"))) {
                page.put("pageNum", n++);
                pageById.put(Json.num(page, "aid", 0), page);
                magazineByPage.put(Json.num(page, "aid", 0), mag);
            }
        }
        brands = maps(s.get("brands"));
        series = maps(s.get("series"));
        shows = maps(s.get("shows"));
        for (Map<String, Object> c : maps(read(dataDir, "comments.json").get("comments"))) {
            Comment k = new Comment();
            k.id = nextCommentId++;
            k.did = Json.num(c, "did", 0);
            k.uid = Json.num(c, "uid", 0);
            k.uname = Json.str(c, "uname", "读者");
            k.uimage = img(Json.str(c, "uimage", "avatar"));
            k.text = Json.str(c, "comment", "");
            k.time = parseTime(Json.str(c, "ctime", "2024-01-01 12:00"));
            k.likes = Json.num(c, "like_num", 0);
            comments.add(k);
        }
    }

    private static Map<String, Object> read(File dir, String name) throws IOException {
        return Json.obj(Json.parse(BackendServer.readText(new File(dir, name))));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object x : Json.list(o)) out.add((Map<String, Object>) x);
        return out;
    }

    static String img(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name : "https://img.example/" + name + ".png";
    }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(s).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t));
    }

    static Map<String, Object> ok(String key, Object value) {
        return Json.map("status", 1, "error_code", 0, "error_msg", "", "message", "ok", key, value);
    }

    static Map<String, Object> fail(int code, String msg) {
        return Json.map("status", 0, "error_code", code, "error_msg", msg, "message", msg);
    }

    /** One page of a list: page counts from 1; the answer carries page, pageSize, total, totalPage and list. */
    static Map<String, Object> page(List<?> all, Req q, int defSize) {
        int size = Math.max(1, q.pi("pageSize", q.pi("pagesize", q.pi("size", defSize))));
        int page = Math.max(1, q.pi("page", 1));
        int total = all.size();
        int totalPage = Math.max(1, (total + size - 1) / size);
        List<Object> slice = new ArrayList<Object>();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) slice.add(all.get(i));
        return Json.map("page", page, "pageSize", size, "total", total, "totalPage", totalPage, "list", slice);
    }

    private int uid(Req q) {
        Passport.User u = passport.auth(q);
        return u == null ? 0 : u.uid;
    }

    // ---------------------------------------------------------------- JSON shapes

    private boolean isVideo(Map<String, Object> a) {
        return Json.num(a, "type", 0) == 6 || a.get("duration") != null;
    }

    private String channelName(int cid) {
        for (Map<String, Object> c : channels) if (Json.num(c, "id", -1) == cid) return Json.str(c, "title", "");
        return cid == 1000 ? "视频" : "";
    }

    /** An Article (ArticleBaseBean + img, imgType, imgList, videoInfo) as list items carry it. */
    private Map<String, Object> articleJson(Map<String, Object> a) {
        int id = Json.num(a, "id", 0);
        boolean video = isVideo(a);
        String image = img(Json.str(a, "img", "sand"));
        String share = SHARE_BASE + "article/" + id + ".html";
        List<Object> gallery = new ArrayList<Object>();
        String[] colours = {"rose", "sky", "mint", "gold", "plum", "ink", "sand"};
        for (int g = 0; g < Json.num(a, "gallery", 0); g++) {
            String big = img(colours[(id + g) % colours.length]);
            gallery.add(Json.map("id", id * 10 + g, "big", big, "small", big, "shareImg", big, "shareUrl", share));
        }
        String tags = Json.str(a, "tags", "");
        Map<String, Object> m = Json.map("id", id, "type", video ? 6 : Json.num(a, "type", 0), "isVideo", video ? 1 : 0,
                "title", Json.str(a, "title", ""), "subtitle", Json.str(a, "subtitle", ""), "cTitle", channelName(Json.num(a, "cid", 0)),
                "url", ARTICLE_PAGE + id, "img", image, "imgType", gallery.isEmpty() ? Json.num(a, "imgType", 1) : 3,
                "imgList", gallery, "tags", tags, "meta_tags", new ArrayList<Object>(java.util.Arrays.asList(tags.split(","))),
                "author", Json.str(a, "author", ""), "article_author", Json.str(a, "author", ""),
                "article_channel", channelName(Json.num(a, "cid", 0)), "release_time", Json.str(a, "date", ""),
                "is_magazine", "0", "video", video ? "https://img.example/video/" + id + ".mp4" : "");
        if (video) {
            m.put("videoInfo", Json.map("videoPlayTime", Json.str(a, "duration", "00:30"), "share_url", share, "share_image", image,
                    "video", m.get("video"), "videoCover", image));
        }
        return m;
    }

    private List<Object> links(Map<String, Object> a) {
        List<Object> out = new ArrayList<Object>();
        for (Object rid : Json.list(a.get("related"))) {
            Map<String, Object> r = articleById.get(((Number) rid).intValue());
            if (r == null) continue;
            int id = Json.num(r, "id", 0);
            out.add(Json.map("issue", id, "title", Json.str(r, "title", ""), "type", isVideo(r) ? 6 : 0,
                    "link", ARTICLE_PAGE + id, "uri", "", "filepath", img(Json.str(r, "img", "sand")),
                    "videoContent", Json.str(r, "subtitle", ""), "ctitle", channelName(Json.num(r, "cid", 0))));
        }
        return out;
    }

    private Map<String, Object> showItem(Map<String, Object> s) {
        return Json.map("showId", Json.num(s, "showId", 0), "id", Json.num(s, "showId", 0), "title", Json.str(s, "title", ""),
                "coverPath", img(Json.str(s, "cover", "sky")), "ptime", Json.str(s, "ptime", ""), "isFocus", Json.num(s, "isFocus", 0),
                "brand", Json.str(s, "urlName", ""), "year", Json.str(s, "year", ""));
    }

    private Map<String, Object> magazineJson(Map<String, Object> mag) {
        int mid = Json.num(mag, "mid", 0);
        String cover = img(Json.str(mag, "cover", "gold"));
        return Json.map("mid", mid, "mName", Json.str(mag, "title", ""), "mType", Json.num(mag, "mType", 1),
                "year", Json.num(mag, "year", 2024), "month", Json.str(mag, "month", "1"), "monthName", Json.num(mag, "month", 1) + "月",
                "cover", cover, "countPage", maps(mag.get("pages")).size(), "shareTitle", Json.str(mag, "title", ""),
                "shareContent", Json.str(mag, "issn", ""), "shareUrl", SHARE_BASE + "magazine/" + mid + ".html", "shareImg", cover);
    }

    private Map<String, Object> magCover(Map<String, Object> mag) {
        return Json.map("id", Json.num(mag, "mid", 0), "cover", img(Json.str(mag, "cover", "gold")), "issn", Json.str(mag, "issn", ""),
                "isAnother", 0, "comingSoon", Json.num(mag, "comingSoon", 0), "title", Json.str(mag, "title", ""));
    }

    private String columnName(int cid) {
        for (Map<String, Object> c : columns) if (Json.num(c, "cid", -1) == cid) return Json.str(c, "ctitle", "");
        return "";
    }

    // ---------------------------------------------------------------- API

    /** One API answer by its key (what follows /api/, or the last part of /interface/... paths), or null when unknown. */
    public synchronized Object api(String key, Req q) {
        if (key.startsWith("issuenew/")) return articleDetail(Passport.parseInt(key.substring(9)), q);
        switch (key) {
            case "article": return articleList(q);
            case "issue": return videoDetail(q.pi("id", q.pi("articleId", 0)), q);
            case "issuenew": return articleDetail(q.pi("id", q.pi("articleId", 0)), q);
            case "getpraise": return praise(q, false);
            case "setpraise": return praise(q, true);
            case "collect": return collect(q);
            case "cancelCollect": return cancelCollect(q);
            case "checkCollect": return checkCollect(q);
            case "collectlist": return collectList(q, false);
            case "magazine/collectlist": return collectList(q, true);
            case "checkBind": {
                Passport.User u = passport.auth(q);
                return ok("result", Json.map("isEmpty", u == null || u.mobile.isEmpty() ? 1 : 0, "mobile", u == null ? "" : u.mobile));
            }
            case "bindCollect":
                bindAsked.add(uid(q));
                return ok("result", Json.map("isBind", 1));
            case "articleTitle": return articleTitles(q);
            case "feedback":
                BackendServer.log("feedback from uid " + uid(q) + " <" + q.p("email", "") + "> type " + q.p("type", "") + ": " + q.p("content", ""));
                return ok("result", Json.map("id", System.currentTimeMillis() / 1000));
            case "about": {
                Map<String, Object> ab = Json.obj(misc.get("about"));
                String photo = img(Json.str(ab, "photo", "ink"));
                Map<String, Object> r = ok("photo", Json.map("width", 750, "height", 500, "large", photo, "thumb", photo));
                r.put("title", Json.str(ab, "title", ""));
                r.put("subtitle", Json.str(ab, "subtitle", ""));
                r.put("link", Json.str(ab, "link", ""));
                return r;
            }
            case "app": {
                List<Object> apps = new ArrayList<Object>();
                for (Map<String, Object> x : maps(misc.get("apps"))) {
                    apps.add(Json.map("name", Json.str(x, "name", ""), "desc", Json.str(x, "desc", ""), "img", img(Json.str(x, "img", "sky")),
                            "link", Json.str(x, "link", "")));
                }
                return ok("applist", apps);
            }
            case "focus": {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> x : maps(misc.get("focus"))) {
                    Map<String, Object> f = new LinkedHashMap<String, Object>(x);
                    f.put("photo", img(Json.str(x, "photo", "rose")));
                    out.add(f);
                }
                Map<String, Object> r = ok("result", out);
                r.put("status", 2); // the focus banner is read with status 2 as success
                return r;
            }
            case "channel": {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> c : channels) {
                    out.add(Json.map("id", Json.num(c, "id", 0), "title", Json.str(c, "title", ""), "subtitle", Json.str(c, "subtitle", ""),
                            "img", img(Json.str(c, "img", "sand"))));
                }
                return ok("result", out);
            }
            case "activity": return imgList(misc.get("activities"), "img");
            case "testList": return imgList(misc.get("tests"), "img");
            case "triallist": {
                Map<String, Object> vip = Json.obj(misc.get("vip"));
                Map<String, Object> r = imgList(vip.get("data"), "pic");
                r.put("data", r.remove("result"));
                r.put("homelink", Json.str(vip, "homelink", ""));
                return r;
            }
            case "search/tag": {
                List<Object> tags = new ArrayList<Object>();
                for (Object t : Json.list(misc.get("hotTags"))) tags.add(Json.map("name", t));
                return ok("result", Json.map("searchShow", Json.str(misc, "searchShowHint", ""), "searchTrend", Json.str(misc, "searchHint", ""),
                        "list", tags));
            }
            case "magazine/show":
                return ok("result", Json.map("showType", 2, "column", columns));
            case "magazine/show/A": return magazinePages(q);
            case "magazine/show/B": return magazineShelf(q);
            case "magazine/info": return magazineInfo(q);
            case "showsList": return ok("result", page(showsWhere(null, null, null, null), q, 10));
            case "brandInfoList": return ok("result", page(showsWhere(q.p("urlName"), null, null, null), q, 10));
            case "seriesInfoList": return ok("result", page(showsWhere(null, q.p("skey"), q.p("ckey"), q.p("year")), q, 10));
            case "showInfoNew": return showInfo(q);
            case "showBrandList": return ok("result", brands);
            case "showSeriesList": return ok("result", series);
            case "startInfo": {
                Map<String, Object> si = Json.obj(misc.get("startInfo"));
                List<Object> menus = new ArrayList<Object>();
                for (Map<String, Object> x : maps(si.get("menus"))) {
                    menus.add(Json.map("title", Json.str(x, "title", ""), "type", Json.num(x, "type", 0),
                            "icon", img(Json.str(x, "icon", "ink")), "iconSelected", img(Json.str(x, "iconSelected", "rose"))));
                }
                return Json.map("errorCode", 0, "errorMsg", "", "status", 1, "data", Json.map("campaign",
                        Json.map("entrance_url", Json.str(si, "entrance_url", ""), "show_menu", Boolean.TRUE.equals(si.get("show_menu"))),
                        "menus", menus));
            }
            case "ossTempCredential":
                // Only a credential shape: the object store it is meant for is outside this machine.
                return Json.map("status", 1, "code", 0, "data", Json.map("accessKeyId", "STS.standin", "accessKeySecret", "standin-secret",
                        "securityToken", "standin-token", "expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
                                .format(new Date(System.currentTimeMillis() + 3600 * 1000L))));
            default:
                if (key.equals("search") || key.startsWith("search/")) return search(key, q);
                return null;
        }
    }

    private Map<String, Object> imgList(Object items, String imgKey) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> x : maps(items)) {
            Map<String, Object> c = new LinkedHashMap<String, Object>(x);
            c.put(imgKey, img(Json.str(x, imgKey, "sand")));
            out.add(c);
        }
        return ok("result", out);
    }

    /** Article lists: cid 0 is the reading feed (every article), 1000 the video channel, others one channel. */
    private Object articleList(Req q) {
        int cid = q.pi("cid", 0);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> a : articles) {
            boolean video = isVideo(a);
            if (cid == 1000 ? video : cid == 0 ? !video : Json.num(a, "cid", -1) == cid) list.add(articleJson(a));
        }
        return ok("result", page(list, q, 10));
    }

    private Object articleDetail(int id, Req q) {
        Map<String, Object> a = articleById.get(id);
        if (a == null) return fail(404, "文章不存在");
        Map<String, Object> issue = articleJson(a);
        issue.put("collectId", collectIdOf(uid(q), 1, id, 0));
        issue.put("cId", Json.num(a, "cid", 0));
        issue.put("share_image", issue.get("img"));
        issue.put("share_url", SHARE_BASE + "article/" + id + ".html");
        issue.put("subissues", ARTICLE_PAGE + id);
        issue.put("weburl", SHARE_BASE + "article/" + id + ".html");
        issue.put("thumb", issue.get("img"));
        issue.put("links", links(a));
        return ok("issue", issue);
    }

    private Object videoDetail(int id, Req q) {
        Map<String, Object> a = articleById.get(id);
        if (a == null) return fail(404, "视频不存在");
        Map<String, Object> r = articleJson(a);
        r.put("ctitle", r.get("cTitle"));
        r.put("videoCover", r.get("img"));
        r.put("videoPlayTime", Json.str(a, "duration", "00:30"));
        r.put("videoContent", "<p>" + BackendServer.esc(Json.str(a, "body", "")) + "</p>");
        r.put("collectId", collectIdOf(uid(q), 1, id, 0));
        r.put("share_url", SHARE_BASE + "article/" + id + ".html");
        r.put("share_image", r.get("img"));
        r.put("links", links(a));
        return ok("result", r);
    }

    private Object praise(Req q, boolean add) {
        int id = q.pi("articleId", q.pi("id", 0));
        if (!articleById.containsKey(id) && !pageById.containsKey(id)) return fail(404, "内容不存在");
        String who = uid(q) + ":" + id;
        if (add) {
            praise.put(id, (praise.containsKey(id) ? praise.get(id) : 0) + 1);
            praisedBy.add(who);
        }
        Map<String, Object> r = Json.map("status", 1, "nums", praise.containsKey(id) ? praise.get(id) : 0,
                "praisestatus", praisedBy.contains(who) ? 1 : 0, "articleId", id);
        return r;
    }

    // ---------------------------------------------------------------- collects

    private int collectIdOf(int uid, int kind, int itemId, int mid) {
        for (Collect c : collects) if (c.uid == uid && c.kind == kind && c.itemId == itemId && (kind != 3 || c.mid == mid)) return c.id;
        return 0;
    }

    private Object collect(Req q) {
        int uid = uid(q);
        int kind = q.pi("collectType", 1);
        int item = q.pi("articleId", q.pi("id", 0));
        int mid = q.pi("mid", 0);
        boolean exists = kind == 2 ? showById(item) != null : kind == 3 ? pageById.containsKey(item) : articleById.containsKey(item);
        if (!exists) return fail(404, "内容不存在");
        int have = collectIdOf(uid, kind, item, mid);
        if (have == 0) {
            Collect c = new Collect();
            c.id = nextCollectId++;
            c.uid = uid;
            c.kind = kind;
            c.itemId = item;
            c.mid = kind == 3 && mid == 0 ? Json.num(magazineByPage.get(item), "mid", 0) : mid;
            c.position = q.pi("position", 0);
            c.img = q.p("img");
            c.time = System.currentTimeMillis();
            collects.add(c);
            have = c.id;
            BackendServer.log("collect " + have + ": uid " + uid + (uid == 0 ? " (anonymous)" : "") + " kind " + kind + " item " + item);
        }
        return ok("result", Json.map("collectId", have));
    }

    private Object cancelCollect(Req q) {
        int uid = uid(q);
        int id = q.pi("collectId", 0);
        for (Iterator<Collect> it = collects.iterator(); it.hasNext(); ) {
            Collect c = it.next();
            if (c.id == id && c.uid == uid) {
                it.remove();
                // the app reads this answer's result as text (UnCollectBean)
                return ok("result", "取消收藏成功");
            }
        }
        return fail(404, "收藏不存在");
    }

    private Object checkCollect(Req q) {
        int kind = q.pi("collectType", 1);
        return ok("result", Json.map("collectId", collectIdOf(uid(q), kind, q.pi("articleId", q.pi("id", 0)), q.pi("mid", 0))));
    }

    /** Newest first; collectId in the request is the cursor (0 = first page, else the last collectId already shown). */
    private Object collectList(Req q, boolean magazinesOnly) {
        int uid = uid(q);
        int cursor = q.pi("collectId", 0);
        int size = Math.max(1, q.pi("pageSize", q.pi("pagesize", 10)));
        List<Collect> mine = new ArrayList<Collect>();
        for (Collect c : collects) {
            if (c.uid == uid && (c.kind == 3) == magazinesOnly && (cursor <= 0 || c.id < cursor)) mine.add(c);
        }
        Collections.reverse(mine);
        List<Object> list = new ArrayList<Object>();
        for (Collect c : mine.subList(0, Math.min(size, mine.size()))) {
            String time = fmt(c.time);
            if (c.kind == 3) {
                Map<String, Object> page = pageById.get(c.itemId);
                Map<String, Object> mag = magazineByPage.get(c.itemId);
                list.add(Json.map("collectId", c.id, "collectTime", time, "position", c.position != 0 ? c.position : Json.num(page, "pageNum", 1),
                        "aid", c.itemId, "mid", Json.num(mag, "mid", 0), "mName", Json.str(mag, "title", ""), "year", Json.num(mag, "year", 2024),
                        "monthName", Json.num(mag, "month", 1) + "月", "title", Json.str(page, "title", ""), "subtitle", Json.str(page, "subtitle", ""),
                        "cTitle", columnName(Json.num(page, "column", 0)), "img", img(Json.str(page, "img", "sand"))));
            } else if (c.kind == 2) {
                Map<String, Object> s = showById(c.itemId);
                list.add(Json.map("collectId", c.id, "collectTime", time, "type", 5, "id", c.itemId, "title", Json.str(s, "title", ""),
                        "img", c.img != null ? c.img : img(Json.str(s, "cover", "sky")), "url", SHARE_BASE + "show/" + c.itemId + ".html"));
            } else {
                Map<String, Object> a = articleJson(articleById.get(c.itemId));
                list.add(Json.map("collectId", c.id, "collectTime", time, "type", a.get("type"), "id", c.itemId, "title", a.get("title"),
                        "img", c.img != null ? c.img : a.get("img"), "url", a.get("url")));
            }
        }
        return ok("result", Json.map("isEmpty", list.isEmpty() ? 1 : 0, "list", list));
    }

    /** Account merge and deletion from the passport side. */
    synchronized void mergeUser(int from, int to) {
        for (Collect c : collects) if (c.uid == from && collectIdOf(to, c.kind, c.itemId, c.mid) == 0) c.uid = to;
        dropCollects(from);
        for (Comment c : comments) if (c.uid == from) c.uid = to;
    }

    synchronized void dropUser(int uid) {
        dropCollects(uid);
        for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) if (it.next().uid == uid) it.remove();
    }

    private void dropCollects(int uid) {
        for (Iterator<Collect> it = collects.iterator(); it.hasNext(); ) if (it.next().uid == uid) it.remove();
    }

    private Object articleTitles(Req q) {
        List<Object> out = new ArrayList<Object>();
        for (String s : q.p("ids", q.p("id", "")).split(",")) {
            Map<String, Object> a = articleById.get(Passport.parseInt(s));
            if (a == null) continue;
            Map<String, Object> j = articleJson(a);
            out.add(Json.map("id", j.get("id"), "type", j.get("type"), "title", j.get("title"), "shareImg", j.get("img")));
        }
        return ok("result", out);
    }

    // ---------------------------------------------------------------- magazines

    /** show/A: the pages of every magazine in one column (cid), paged. */
    private Object magazinePages(Req q) {
        int cid = q.pi("cid", 0);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> mag : magazines) {
            for (Map<String, Object> p : maps(mag.get("pages"))) {
                if (cid != 0 && Json.num(p, "column", 0) != cid) continue;
                list.add(Json.map("aid", Json.num(p, "aid", 0), "mid", Json.num(mag, "mid", 0), "mName", Json.str(mag, "title", ""),
                        "title", Json.str(p, "title", ""), "subtitle", Json.str(p, "subtitle", ""), "cTitle", columnName(Json.num(p, "column", 0)),
                        "img", img(Json.str(p, "img", "sand")), "imgType", Json.num(p, "imgType", 1)));
            }
        }
        return ok("result", page(list, q, 10));
    }

    /** show/B: the shelf by magazine type; with type and more=1 only that type's full list. */
    private Object magazineShelf(Req q) {
        int only = q.pi("type", 0);
        List<Object> groups = new ArrayList<Object>();
        for (Map<String, Object> t : magTypes) {
            int type = Json.num(t, "mType", 0);
            List<Object> covers = new ArrayList<Object>();
            for (Map<String, Object> mag : magazines) if (Json.num(mag, "mType", 0) == type) covers.add(magCover(mag));
            Map<String, Object> g = Json.map("mName", Json.str(t, "mName", ""), "mType", type, "more", covers.size() > 3 ? 1 : 0, "mList", covers);
            if (only == type && "1".equals(q.p("more"))) return ok("result", g);
            if (only == 0 || only == type) {
                if (covers.size() > 3) g.put("mList", new ArrayList<Object>(covers.subList(0, 3)));
                groups.add(g);
            }
        }
        return only != 0 && "1".equals(q.p("more")) ? fail(404, "杂志类型不存在") : ok("result", groups);
    }

    private Object magazineInfo(Req q) {
        int mid = q.pi("mid", q.pi("id", 0));
        Map<String, Object> mag = null;
        for (Map<String, Object> m : magazines) if (Json.num(m, "mid", -1) == mid) mag = m;
        if (mag == null) return fail(404, "杂志不存在");
        int uid = uid(q);
        List<Object> pages = new ArrayList<Object>();
        for (Map<String, Object> p : maps(mag.get("pages"))) {
            int aid = Json.num(p, "aid", 0);
            String image = img(Json.str(p, "img", "sand"));
            List<Object> imgs = new ArrayList<Object>();
            imgs.add(Json.map("id", aid * 10, "img", image, "imgType", 1, "desc", Json.str(p, "subtitle", ""), "width", 750, "height", 1000));
            pages.add(Json.map("aid", aid, "pageNum", Json.num(p, "pageNum", 1), "type", Json.num(p, "type", 0), "title", Json.str(p, "title", ""),
                    "subtitle", Json.str(p, "subtitle", ""), "cTitle", columnName(Json.num(p, "column", 0)), "tags", Json.str(p, "tags", ""),
                    "img", image, "directoryCover", image, "url", ARTICLE_PAGE.replace("?id=", "?aid=") + aid,
                    "imgInfo", Json.map("width", 750, "height", 1000), "imgList", imgs, "recommend", new ArrayList<Object>(),
                    "collectId", collectIdOf(uid, 3, aid, mid), "presenter", Json.str(p, "presenter", ""),
                    "shareTitle", Json.str(p, "title", ""), "shareContent", Json.str(p, "subtitle", ""), "shareImg", image,
                    "shareUrl", SHARE_BASE + "magazine/" + mid + "/" + aid + ".html"));
        }
        return ok("result", Json.map("magazine", magazineJson(mag), "articleList", pages));
    }

    // ---------------------------------------------------------------- shows

    private Map<String, Object> showById(int id) {
        for (Map<String, Object> s : shows) if (Json.num(s, "showId", -1) == id) return s;
        return null;
    }

    private List<Object> showsWhere(String urlName, String skey, String ckey, String year) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : shows) {
            if (urlName != null && !urlName.equals(Json.str(s, "urlName", ""))) continue;
            if (skey != null && !skey.equals(Json.str(s, "skey", ""))) continue;
            if (ckey != null && !ckey.equals(Json.str(s, "ckey", ""))) continue;
            if (year != null && !year.equals(Json.str(s, "year", ""))) continue;
            out.add(showItem(s));
        }
        return out;
    }

    private Object showInfo(Req q) {
        int id = q.pi("showId", q.pi("id", 0));
        Map<String, Object> s = showById(id);
        if (s == null) return fail(404, "秀场不存在");
        String share = SHARE_BASE + "show/" + id + ".html";
        List<Object> pics = new ArrayList<Object>();
        String[] colours = {"sky", "rose", "ink", "mint", "plum", "gold", "sand"};
        for (int i = 0; i < Json.num(s, "pictures", 6); i++) {
            String big = img(colours[(id + i) % colours.length]);
            pics.add(Json.map("id", id * 100 + i, "big", big, "small", big, "shareImg", big, "shareUrl", share));
        }
        String brand = Json.str(s, "urlName", "");
        for (Map<String, Object> b : brands) if (brand.equals(Json.str(b, "urlName", ""))) brand = Json.str(b, "bname", brand);
        Map<String, Object> info = Json.map("showId", id, "title", Json.str(s, "title", ""), "shareUrl", share,
                "contentHtml", "<p>" + BackendServer.esc(Json.str(s, "content", "")) + "</p>", "brand_label_word", Collections.singletonList(brand),
                "ptime", Json.str(s, "ptime", ""), "picList", pics, "collectId", collectIdOf(uid(q), 2, id, 0));
        return ok("channelInfo", info);
    }

    // ---------------------------------------------------------------- search

    /**
     * Search by tag or words: keyword (also kw, tag, keywords), type 1 trend articles, 2 shows, 3 magazine
     * pages, 4 videos (also /api/search/trend|show|mgz|video), page and pageSize. An exact tag matches
     * first, then titles and subtitles containing the words.
     */
    private Object search(String key, Req q) {
        String kw = q.any("keyword", "kw", "tag", "keywords", "key", "q", "word");
        if (kw == null || kw.trim().isEmpty()) return fail(400, "搜索内容不能为空");
        kw = kw.trim().toLowerCase(Locale.ROOT);
        int type = q.pi("type", 1);
        if (key.endsWith("/show")) type = 2;
        else if (key.endsWith("/mgz") || key.endsWith("/magazine")) type = 3;
        else if (key.endsWith("/video")) type = 4;
        List<Object> hits = new ArrayList<Object>();
        if (type == 2) {
            for (Map<String, Object> s : shows) {
                if (!matches(kw, Json.str(s, "tags", ""), Json.str(s, "title", "") + " " + Json.str(s, "urlName", ""))) continue;
                int id = Json.num(s, "showId", 0);
                hits.add(hit(id, 5, Json.str(s, "title", ""), Json.str(s, "content", ""), img(Json.str(s, "cover", "sky")),
                        Json.str(s, "ptime", ""), Json.str(s, "tags", ""), SHARE_BASE + "show/" + id + ".html", Json.num(s, "isFocus", 0)));
            }
        } else if (type == 3) {
            for (Map<String, Object> mag : magazines) {
                for (Map<String, Object> p : maps(mag.get("pages"))) {
                    if (!matches(kw, Json.str(p, "tags", ""), Json.str(p, "title", "") + " " + Json.str(p, "subtitle", ""))) continue;
                    int aid = Json.num(p, "aid", 0);
                    Map<String, Object> h = hit(aid, 1, Json.str(p, "title", ""), Json.str(p, "subtitle", ""), img(Json.str(p, "img", "sand")),
                            Json.str(mag, "issn", ""), Json.str(p, "tags", ""), ARTICLE_PAGE.replace("?id=", "?aid=") + aid, 0);
                    h.put("magazineId", Json.num(mag, "mid", 0));
                    h.put("magazineImgId", aid * 10);
                    h.put("magazineType", Json.num(mag, "mType", 1));
                    h.put("magazineTypeName", Json.str(mag, "title", ""));
                    h.put("magazineArticleType", Json.num(p, "type", 0));
                    hits.add(h);
                }
            }
        } else {
            for (Map<String, Object> a : articles) {
                if (isVideo(a) != (type == 4)) continue;
                if (!matches(kw, Json.str(a, "tags", ""), Json.str(a, "title", "") + " " + Json.str(a, "subtitle", ""))) continue;
                Map<String, Object> j = articleJson(a);
                Map<String, Object> h = hit(Json.num(a, "id", 0), (Integer) j.get("type"), Json.str(a, "title", ""), Json.str(a, "subtitle", ""),
                        (String) j.get("img"), Json.str(a, "date", ""), Json.str(a, "tags", ""), (String) j.get("url"), 0);
                h.put("channel", j.get("cTitle"));
                h.put("videoTime", Json.str(a, "duration", ""));
                hits.add(h);
            }
        }
        final String k = kw;
        List<Object> exact = new ArrayList<Object>(), rest = new ArrayList<Object>();
        for (Object h : hits) {
            boolean tagHit = false;
            for (String t : ((String) Json.obj(h).get("tag")).split(",")) tagHit |= t.trim().toLowerCase(Locale.ROOT).equals(k);
            (tagHit ? exact : rest).add(h);
        }
        exact.addAll(rest);
        return ok("result", page(exact, q, 10));
    }

    private static boolean matches(String kw, String tags, String text) {
        for (String t : tags.split(",")) if (t.trim().toLowerCase(Locale.ROOT).equals(kw)) return true;
        return (text + " " + tags).toLowerCase(Locale.ROOT).contains(kw);
    }

    private static Map<String, Object> hit(int id, int type, String title, String desc, String cover, String ptime, String tag, String url, int focus) {
        return Json.map("id", id, "articleId", id, "type", type, "aType", type, "title", title, "description", desc, "content", desc,
                "coverImg", cover, "ptime", ptime, "tag", tag, "url", url, "isFocus", focus, "issue", String.valueOf(id));
    }

    // ---------------------------------------------------------------- comments (ajaxcomment.php)

    private Map<String, Object> commentJson(Comment c) {
        Map<String, Object> a = articleById.get(c.did);
        return Json.map("id", String.valueOf(c.id), "did", String.valueOf(c.did), "title", a == null ? "" : Json.str(a, "title", ""),
                "comment", c.text, "ip", "127.0.0.1", "ctime", String.valueOf(c.time / 1000), "create_time", fmt(c.time),
                "uname", c.uname, "uimage", c.uimage, "ulink", "", "uid", String.valueOf(c.uid), "change_num", "0", "comment_app", "1",
                "like_num", c.likes, "origin", "app", "pic", "", "sina_commentid", "", "sina_uimage", "");
    }

    /** type=appload (by did, or by uid for "my comments"), loadSingleCount, add, delusercomment, like. */
    public synchronized Object comments(Req q) {
        String type = q.p("type", "appload");
        int did = q.pi("did", q.pi("id", 0));
        switch (type) {
            case "appload": {
                boolean mine = q.p("did") == null && q.p("uid") != null;
                int uid = q.pi("uid", -1);
                int comid = q.pi("comid", 0);
                int size = Math.max(1, q.pi("pagesize", 20));
                List<Comment> all = new ArrayList<Comment>();
                for (Comment c : comments) if (mine ? c.uid == uid : c.did == did) all.add(c);
                Collections.reverse(all);
                List<Object> data = new ArrayList<Object>();
                int skip = comid > 0 ? 0 : (Math.max(1, q.pi("page", 1)) - 1) * size;
                Set<Integer> people = new HashSet<Integer>();
                int left = 0;
                for (Comment c : all) {
                    people.add(c.uid);
                    if (comid > 0 && c.id >= comid) continue;
                    if (skip-- > 0) continue;
                    if (data.size() < size) data.add(commentJson(c)); else left++;
                }
                // the comment server's list answers carry error_code 1 when they went through (CommentListPresenter)
                Map<String, Object> r = Json.map("status", data.isEmpty() ? 5 : 1, "error_code", 1, "message", data.isEmpty() ? "暂无评论" : "ok",
                        "count", String.valueOf(all.size()), "pcount", String.valueOf(people.size()), "ctime", (int) (System.currentTimeMillis() / 1000),
                        "lastpage", left == 0, "cdata", !data.isEmpty(), "data", data.isEmpty() ? null : data);
                if (mine) r.put("ucount", String.valueOf(all.size()));
                return r;
            }
            case "loadSingleCount": {
                int n = 0;
                Set<Integer> people = new HashSet<Integer>();
                for (Comment c : comments) {
                    if (c.did == did) {
                        n++;
                        people.add(c.uid);
                    }
                }
                return Json.map("status", 1, "error_code", 0, "message", "ok",
                        "data", Json.map("did", String.valueOf(did), "count", String.valueOf(n), "pcount", String.valueOf(people.size())));
            }
            case "add":
            case "addcomment":
            case "post":
            case "submit": {
                Passport.User u = passport.auth(q);
                if (u == null) return Json.map("status", 0, "error_code", -2, "message", "登录已经过期,请重新登录");
                did = q.pi("did", q.pi("id", q.pi("articleId", 0)));
                String text = q.any("comment", "content", "text");
                if (!articleById.containsKey(did)) return Json.map("status", 0, "error_code", 404, "message", "文章不存在");
                if (text == null || text.trim().isEmpty()) return Json.map("status", 0, "error_code", 400, "message", "评论内容不能为空");
                Comment c = new Comment();
                c.id = nextCommentId++;
                c.did = did;
                c.uid = u.uid;
                c.uname = u.username;
                c.uimage = u.avatar;
                c.text = text.trim();
                c.time = System.currentTimeMillis();
                comments.add(c);
                BackendServer.log("comment " + c.id + " on " + did + " by uid " + u.uid);
                return Json.map("status", 1, "error_code", 0, "message", "评论成功", "id", c.id, "pid", q.pi("pid", 0), "ipaddr", "127.0.0.1",
                        "uid", true, "uname", c.uname, "ulink", "", "like_num", 0);
            }
            case "delusercomment": {
                int uid = q.pi("uid", -1);
                Passport.User u = passport.auth(q);
                if (u != null) uid = u.uid;
                int id = q.pi("id", 0);
                for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) {
                    Comment c = it.next();
                    if (c.id == id && c.uid == uid) {
                        it.remove();
                        return Json.map("status", 1, "error_code", 0, "message", "删除成功");
                    }
                }
                return Json.map("status", 0, "error_code", 404, "message", "评论不存在");
            }
            case "like":
            case "support": {
                for (Comment c : comments) {
                    if (c.id == q.pi("id", q.pi("comid", 0))) {
                        c.likes++;
                        return Json.map("status", 1, "error_code", 0, "message", "ok", "like_num", c.likes);
                    }
                }
                return Json.map("status", 0, "error_code", 404, "message", "评论不存在");
            }
            default:
                return Json.map("status", 0, "error_code", 404, "message", "unknown type " + type);
        }
    }

    // ---------------------------------------------------------------- web pages

    /** The article page (/app/api/html?id=) the article screen loads, or a magazine page (?aid=). */
    public synchronized Res page(Req q) {
        Map<String, Object> a = articleById.get(q.pi("id", -1));
        if (a != null) return articleHtml(a);
        Map<String, Object> p = pageById.get(q.pi("aid", -1));
        if (p != null) {
            return Res.html(Json.str(p, "title", ""), "<h2>" + BackendServer.esc(Json.str(p, "title", "")) + "</h2><p>"
                    + BackendServer.esc(Json.str(p, "subtitle", "")) + "</p><img style=\"width:100%\" src=\"" + img(Json.str(p, "img", "sand")) + "\">");
        }
        return Res.notFound(q, "no such article page");
    }

    private Res articleHtml(Map<String, Object> a) {
        Map<String, Object> j = articleJson(a);
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(BackendServer.esc((String) j.get("title"))).append("</h2><p><i>")
                .append(BackendServer.esc((String) j.get("subtitle"))).append("</i></p><p>")
                .append(BackendServer.esc(Json.str(a, "author", ""))).append(" · ").append(BackendServer.esc(Json.str(a, "date", ""))).append("</p>");
        if (isVideo(a)) b.append("<video controls style=\"width:100%\" poster=\"").append(j.get("img")).append("\" src=\"").append(j.get("video")).append("\"></video>");
        else b.append("<img style=\"width:100%\" src=\"").append(j.get("img")).append("\">");
        b.append("<p>").append(BackendServer.esc(Json.str(a, "body", ""))).append("</p>");
        for (Object g : Json.list(j.get("imgList"))) b.append("<img style=\"width:48%;margin:1%\" src=\"").append(Json.obj(g).get("big")).append("\">");
        b.append("<p>#").append(BackendServer.esc(Json.str(a, "tags", "").replace(",", " #"))).append("</p>");
        return Res.html((String) j.get("title"), b.toString());
    }

    /** Pages of the web hosts: share pages of articles, shows and magazines, agreements, short links and H5 activities. */
    public synchronized Res webPage(Req q) {
        String path = q.path;
        if (path.matches("/article/\\d+\\.html")) {
            Map<String, Object> a = articleById.get(Passport.parseInt(path.replaceAll("\\D", "")));
            if (a != null) return articleHtml(a);
        }
        if (path.matches("/show/\\d+\\.html")) {
            Map<String, Object> s = showById(Passport.parseInt(path.replaceAll("\\D", "")));
            if (s != null) {
                return Res.html(Json.str(s, "title", ""), "<h2>" + BackendServer.esc(Json.str(s, "title", "")) + "</h2><img style=\"width:100%\" src=\""
                        + img(Json.str(s, "cover", "sky")) + "\"><p>" + BackendServer.esc(Json.str(s, "content", "")) + "</p>");
            }
        }
        Map<String, Object> pages = Json.obj(misc.get("pages"));
        String title = null, text = null;
        for (Map.Entry<String, Object> e : pages.entrySet()) {
            if ((q.host + path).startsWith(e.getKey())) {
                title = Json.str(Json.obj(e.getValue()), "title", "");
                text = Json.str(Json.obj(e.getValue()), "text", "");
            }
        }
        if (title == null) {
            title = "Stand-in page";
            text = "This page stands in for " + q.host + path + ".";
        }
        return Res.html(title, "<h2>" + BackendServer.esc(title) + "</h2><p>" + BackendServer.esc(text) + "</p>");
    }
}
