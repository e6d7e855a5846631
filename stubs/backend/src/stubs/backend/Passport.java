// Stand-in for the app's passport server (https://passport.example/client/...), which can't be had:
// SMS codes (issued here and printed to the log), register, password and SMS login, profile edits,
// third-party bind, account merge and deletion, with all accounts kept in memory while it runs.
package stubs.backend;

import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Res;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Answers carry every success/error key the app's passport beans read: status, code, errcode, errorCode, msg, message, errmsg, data. */
public final class Passport {
    static final class User {
        int uid;
        String username = "", password = "", mobile = "", avatar = "https://img.example/avatar.png", gender = "0",
                birthday = "", province = "", city = "", signature;
        final Set<String> thirds = new LinkedHashSet<String>();
    }

    static final class Sms {
        String token, mobile, code, type;
        long expires;
        boolean used;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Sms> smsByToken = new HashMap<String, Sms>();
    private final Map<String, Sms> lastSms = new HashMap<String, Sms>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    private final Map<String, String> bindSigns = new HashMap<String, String>();
    private int nextUid = 20001;
    /** Set by Content so account merges and deletions carry or drop the user's collects and comments. */
    Content content;

    Passport(File dataDir) throws IOException {
        Map<String, Object> misc = Json.obj(Json.parse(BackendServer.readText(new File(dataDir, "misc.json"))));
        for (Object o : Json.list(misc.get("users"))) {
            Map<String, Object> m = Json.obj(o);
            User u = new User();
            u.uid = Json.num(m, "uid", nextUid++);
            u.mobile = Json.str(m, "mobile", "");
            u.signature = hex(16);
            users.put(u.uid, u);
            u.username = Json.str(m, "username", u.username);
            u.password = Json.str(m, "password", "");
            u.gender = Json.str(m, "gender", "0");
            u.birthday = Json.str(m, "birthday", "");
            u.province = Json.str(m, "province", "");
            u.city = Json.str(m, "city", "");
            if (m.get("avatar") != null) u.avatar = "https://img.example/" + Json.str(m, "avatar", "") + ".png";
            BackendServer.log("seed user " + u.uid + " " + u.username + " mobile " + u.mobile + " signature " + u.signature);
        }
    }

    // ---------------------------------------------------------------- shared helpers

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    private User newUser(String mobile) {
        User u = new User();
        u.uid = nextUid++;
        u.mobile = mobile == null ? "" : mobile;
        u.username = u.mobile.length() >= 4 ? "用户" + u.mobile.substring(u.mobile.length() - 4) : "用户" + u.uid;
        u.signature = hex(16);
        users.put(u.uid, u);
        return u;
    }

    private User byMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** The logged-in user of a request: loginKey/signature parameter, Signature header or cookie, else a uid parameter. */
    synchronized User auth(Req q) {
        String sig = q.any("loginKey", "signature", "Signature", "token");
        if (sig == null) sig = q.header("signature");
        if (sig == null) sig = q.header("x-signature");
        String cookie = q.header("cookie");
        if (sig == null && cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && (kv[0].equalsIgnoreCase("signature") || kv[0].equals("condenastuid"))) {
                    User u = kv[0].equals("condenastuid") ? users.get(parseInt(kv[1])) : null;
                    if (u != null) return u;
                    sig = kv[1];
                }
            }
        }
        if (sig != null) {
            for (User u : users.values()) if (sig.equals(u.signature)) return u;
        }
        String uid = q.p("uid");
        return uid == null ? null : users.get(parseInt(uid));
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    synchronized User user(int uid) {
        return users.get(uid);
    }

    synchronized String lastCode(String mobile) {
        Sms s = lastSms.get(mobile);
        return s == null ? null : s.code;
    }

    synchronized byte[] avatar(String name) {
        return avatars.get(name);
    }

    static Map<String, Object> userJson(User u) {
        return Json.map("uid", u.uid, "username", u.username, "nickname", u.username, "avatar", u.avatar, "gender", u.gender,
                "mobile", u.mobile, "birthday", u.birthday, "province", u.province, "city", u.city, "signature", u.signature,
                "loginKey", u.signature, "hasPassword", u.password.isEmpty() ? 0 : 1);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = Json.map("status", 1, "code", 0, "errcode", 0, "errorCode", 0, "error_code", 0,
                "msg", "成功", "message", "成功", "errmsg", "");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> err(int code, String msg) {
        return Json.map("status", 0, "code", code, "errcode", code, "errorCode", code, "error_code", code,
                "msg", msg, "message", msg, "errmsg", msg, "errorMsg", msg);
    }

    private Map<String, Object> userOk(User u) {
        Map<String, Object> m = ok(userJson(u));
        m.put("uid", u.uid);
        m.put("signature", u.signature);
        return m;
    }

    private Sms issue(String mobile, String type) {
        Sms s = new Sms();
        s.token = hex(12);
        s.mobile = mobile;
        s.type = type == null ? "" : type;
        s.code = String.valueOf(10000 + random.nextInt(90000));
        s.expires = System.currentTimeMillis() + 10 * 60 * 1000L;
        smsByToken.put(s.token, s);
        lastSms.put(mobile, s);
        BackendServer.log("SMS to " + mobile + " [" + s.type + "]: code " + s.code + " (smsCode token " + s.token + ")");
        return s;
    }

    /** Checks the typed code (validation) against the SMS named by its token, or else the last one sent to mobile; uses it up. */
    private Sms verify(Req q, String mobile) {
        String typed = q.any("validation", "verifyCode", "vcode");
        if (typed == null) typed = q.p("code");
        Sms s = null;
        for (String k : new String[]{"smsCode", "code", "sign", "encrypt", "token"}) {
            String t = q.p(k);
            if (t != null && smsByToken.containsKey(t)) {
                s = smsByToken.get(t);
                break;
            }
        }
        if (s == null && mobile != null) s = lastSms.get(mobile);
        if (s == null || s.used || s.expires < System.currentTimeMillis() || !s.code.equals(typed)) return null;
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(s.mobile)) return null;
        s.used = true;
        return s;
    }

    private static boolean mobileOk(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    private String thirdKey(Req q) {
        String t = q.any("thirdUser", "unionid", "unionId", "openid", "openId", "userID", "userId");
        if (t == null) return null;
        if (t.startsWith("{")) {
            try {
                Map<String, Object> m = Json.obj(Json.parse(t));
                for (String k : new String[]{"unionid", "unionId", "openid", "userID", "userId", "uid", "id"}) {
                    if (m.get(k) != null) return Json.str(m, "platform", Json.str(m, "type", "third")) + ":" + Json.str(m, k, "");
                }
            } catch (RuntimeException ignored) {
                // opaque text: the whole string is the key
            }
        }
        return q.p("platform", q.p("type", "third")) + ":" + t;
    }

    private void dropUser(User u) {
        users.remove(u.uid);
        if (content != null) content.dropUser(u.uid);
    }

    // ---------------------------------------------------------------- actions

    /** One passport action by its path under /client/, or null for an unknown path. */
    public synchronized Map<String, Object> handle(String action, Req q) {
        String mobile = q.p("mobile", q.p("phone"));
        User me = auth(q);
        if (action.endsWith("/")) action = action.substring(0, action.length() - 1);
        switch (action) {
            case "sms/code":
            case "sms/sendCode":
            case "v2/forgot/validateUser": {
                String type = action.startsWith("v2/forgot") ? "forget" : q.p("sendType", "login");
                if (!mobileOk(mobile)) return err(1010, "手机号格式不正确");
                User owner = byMobile(mobile);
                if (("1".equals(q.p("checkMobile")) && "reg".equals(type) || "register".equals(type)) && owner != null) {
                    return err(1001, "该手机号已注册");
                }
                if ("forget".equals(type) && owner == null) return err(1005, "该手机号未注册");
                Sms s = issue(mobile, type);
                Map<String, Object> m = ok(s.token);
                m.put("smsCode", s.token);
                return m;
            }
            case "register/check": {
                Sms s = verify(q, null);
                if (s == null) return err(1003, "验证码错误");
                if (byMobile(s.mobile) != null) return err(1001, "该手机号已注册");
                String pw = q.p("password", "");
                if (!pw.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$")) return err(1006, "密码格式不正确");
                User u = newUser(s.mobile);
                u.password = pw;
                if (!q.p("userName", "").isEmpty()) u.username = q.p("userName");
                BackendServer.log("registered user " + u.uid + " mobile " + u.mobile);
                return userOk(u);
            }
            case "v2/login/login": {
                String name = q.p("loginName", q.p("username", mobile));
                String pw = q.p("password", "");
                for (User u : users.values()) {
                    if ((u.mobile.equals(name) || u.username.equals(name)) && !u.password.isEmpty() && u.password.equals(pw)) {
                        return userOk(u);
                    }
                }
                return err(1002, "账号或密码错误");
            }
            case "login/smsLogin": {
                Sms s = verify(q, mobile);
                if (s == null) return err(1003, "验证码错误");
                User u = byMobile(s.mobile);
                if (u == null) {
                    u = newUser(s.mobile);
                    BackendServer.log("registered user " + u.uid + " by SMS login, mobile " + u.mobile);
                }
                return userOk(u);
            }
            case "flashlogin/authenticateMobile": {
                // The carrier's one-key token can't be checked here; a mobile parameter stands in for it.
                if (!mobileOk(mobile)) return err(1011, "一键登录不可用，请使用验证码登录");
                User u = byMobile(mobile);
                return userOk(u != null ? u : newUser(mobile));
            }
            case "bind/authorization": {
                String key = thirdKey(q);
                if (key == null) return err(1012, "授权信息缺失");
                for (User u : users.values()) if (u.thirds.contains(key)) return userOk(u);
                // A new third-party account has no mobile yet, so the app goes on to bind one.
                User u = newUser("");
                u.thirds.add(key);
                if (!q.p("userName", "").isEmpty()) u.username = q.p("userName");
                if (!q.p("headUrl", "").isEmpty()) u.avatar = q.p("headUrl");
                return userOk(u);
            }
            case "v2/user/userInfo":
                return me == null ? err(1004, "请先登录") : userOk(me);
            case "login/getToken":
                return me == null ? err(1004, "请先登录") : ok(Json.map("token", me.signature, "uid", me.uid));
            case "v2/user/editUserInfo": {
                if (me == null) return err(1004, "请先登录");
                for (String k : new String[]{"username", "nickname", "gender", "birthday", "province", "city"}) {
                    String v = q.p(k);
                    if (v == null) continue;
                    if (k.equals("username") || k.equals("nickname")) {
                        if (v.trim().isEmpty()) return err(1013, "昵称不能为空");
                        me.username = v.trim();
                    } else if (k.equals("gender")) me.gender = v;
                    else if (k.equals("birthday")) me.birthday = v;
                    else if (k.equals("province")) me.province = v;
                    else me.city = v;
                }
                return userOk(me);
            }
            case "v2/user/editAvatar": {
                if (me == null) return err(1004, "请先登录");
                byte[] img = q.files.isEmpty() ? null : q.files.values().iterator().next();
                if (img == null || img.length == 0) return err(1014, "上传失败");
                String name = me.uid + "-" + hex(3) + (img.length > 2 && img[0] == (byte) 0xFF ? ".jpg" : ".png");
                avatars.put(name, img);
                me.avatar = "https://img.example/avatar/" + name;
                return userOk(me);
            }
            case "v2/user/pwd": {
                if (me == null) return err(1004, "请先登录");
                if (!me.password.isEmpty() && !me.password.equals(q.p("oldpwd", ""))) return err(1002, "原密码错误");
                String pw = q.p("newpwd", "");
                if (pw.length() < 6) return err(1006, "密码格式不正确");
                me.password = pw;
                return ok(null);
            }
            case "forgot/resetPwd": {
                Sms s = verify(q, mobile);
                User u = s == null ? null : byMobile(s.mobile);
                if (u == null) return err(1003, "验证码错误");
                String pw = q.p("newpwd", q.p("password", ""));
                if (pw.length() < 6) return err(1006, "密码格式不正确");
                u.password = pw;
                return ok(null);
            }
            case "v2/user/mobile":
            case "v2/merge/bindMobile": {
                if (me == null) return err(1004, "请先登录");
                if (!mobileOk(mobile)) return err(1010, "手机号格式不正确");
                if (verify(q, mobile) == null) return err(1003, "验证码错误");
                User other = byMobile(mobile);
                if (other != null && other != me) return err(1007, "该手机号已绑定其他账号");
                me.mobile = mobile;
                if (!q.p("password", "").isEmpty()) me.password = q.p("password");
                return userOk(me);
            }
            case "v2/user/destroy_account": {
                if (me == null) return err(1004, "请先登录");
                dropUser(me);
                BackendServer.log("deleted account " + me.uid);
                return ok(null);
            }
            case "develop/delVerify":
                return ok(null);
            case "v2/bind/bindAccountState": {
                if (!mobileOk(mobile)) return err(1010, "手机号格式不正确");
                String key = thirdKey(q);
                User owner = byMobile(mobile);
                String platform = key == null ? "" : key.substring(0, key.indexOf(':') + 1);
                boolean hasSame = false;
                if (owner != null) for (String t : owner.thirds) hasSame |= t.startsWith(platform);
                int state = owner == null ? 2 : hasSame ? 4 : 3;
                Sms s = issue(mobile, "space");
                String sign = hex(8);
                bindSigns.put(sign, mobile);
                Map<String, Object> m = ok(s.token);
                m.put("smsCode", s.token);
                m.put("bind_state", state);
                m.put("sign", sign);
                return m;
            }
            case "v2/bind/bindMobileProcess":
            case "v2/bind/bindThirdProcess":
            case "bind/bindReplaceProcess": {
                if (!mobileOk(mobile)) return err(1010, "手机号格式不正确");
                if (verify(q, mobile) == null) return err(1003, "验证码错误");
                String key = thirdKey(q);
                User target = byMobile(mobile);
                if (target == null) {
                    target = newUser(mobile);
                    target.password = q.p("password", "");
                } else if (action.startsWith("bind/")) {
                    String platform = key == null ? "" : key.substring(0, key.indexOf(':') + 1);
                    List<String> drop = new ArrayList<String>();
                    for (String t : target.thirds) if (t.startsWith(platform)) drop.add(t);
                    target.thirds.removeAll(drop);
                }
                if (key != null) {
                    for (User u : new ArrayList<User>(users.values())) {
                        if (u != target && u.thirds.remove(key) && u.mobile.isEmpty()) dropUser(u);
                    }
                    target.thirds.add(key);
                }
                return userOk(target);
            }
            case "v2/merge/mobile": {
                if (me == null) return err(1004, "请先登录");
                if (!mobileOk(mobile)) return err(1010, "手机号格式不正确");
                User other = byMobile(mobile);
                Sms s = issue(mobile, "space");
                List<Object> accounts = new ArrayList<Object>();
                accounts.add(userJson(me));
                if (other != null && other != me) accounts.add(userJson(other));
                Map<String, Object> d = Json.map("encrypt", s.token, "smsCode", s.token, "users", accounts);
                // the two accounts as the app's merge screen reads them
                d.put("mobileUserInfo", other != null && other != me ? userJson(other) : null);
                d.put("loginUserInfo", userJson(me));
                Map<String, Object> m = ok(d);
                // the app's states: 4 the phone has an account of its own (merge), 2 it is free (bind, with a sign)
                m.put("merge_state", other != null && other != me ? 4 : 2);
                if (other == null || other == me) {
                    String sign = hex(8);
                    bindSigns.put(sign, mobile);
                    m.put("sign", sign);
                }
                m.put("smsCode", s.token);
                return m;
            }
            case "v2/merge/mergeMobile": {
                if (me == null) return err(1004, "请先登录");
                if (verify(q, mobile) == null) return err(1003, "验证码错误");
                User other = byMobile(mobile);
                if (other == null || other == me) {
                    me.mobile = mobile;
                    return userOk(me);
                }
                User keep = String.valueOf(other.uid).equals(q.p("account")) ? other : me;
                User gone = keep == me ? other : me;
                keep.thirds.addAll(gone.thirds);
                keep.mobile = mobile;
                if (keep.password.isEmpty()) keep.password = gone.password;
                if (content != null) content.mergeUser(gone.uid, keep.uid);
                users.remove(gone.uid);
                BackendServer.log("merged account " + gone.uid + " into " + keep.uid);
                return userOk(keep);
            }
            case "logout":
                return ok(null);
            default:
                return null;
        }
    }

    /** The web SSO hop (mLoginByAppUid): sets the login cookies for .magazine.example and returns to referer. */
    Res webLogin(Req q) {
        User u = auth(q);
        String referer = q.p("referer", "http://m.magazine.example/");
        Res r = Res.redirect(referer);
        if (u != null) {
            r.headers.put("Set-Cookie", "condenastuid=" + u.uid + "; Domain=.magazine.example; Path=/");
        }
        return r;
    }
}
