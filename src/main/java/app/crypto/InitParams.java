/*
 * Serves two unrelated roles, chosen by kind. With kind 1, set by the four-argument constructor,
 * it holds a temporary credential whose expiration is stored in epoch seconds and printed by
 * toString. With kind 0 it compares a JSON update list against a cache of entries keyed by url. It
 * sorts them into changed, unchanged and removed lists and saves the raw JSON through AppUtils.
 */
package app.crypto;

import android.content.Context;

import app.netcheck2.ServerClock;
import app.receiver.AppUtils;
import app.message.StringHelper;
import app.baichuan.ConfigManager;
import app.debug.DebugFlag;
import config.AppConfig;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitParams {
    public final int kind;
    public String accessKeyId;
    public Object secretKey;
    public Serializable securityToken;
    public long expiration;

    // With kind 0 the fields hold the last update time, the Context and the cached entries by url.
    public ConfigManager parseUpdate(String str) {
        // Precondition: securityToken must already hold a HashMap and secretKey a Context, as the
        // casts below require. A plain new InitParams() leaves both null.
        if (AppConfig.isEmpty(str)) {
            return null;
        }
        // The cache is cloned so that removing matched urls leaves the stored map as it was;
        // whatever remains afterwards forms the removed set. Example: cache {a, b} and list [a
        // unchanged, c] give unchanged [a], changed [c], removed [b].
        HashMap cached = (HashMap) ((HashMap) this.securityToken).clone();
        try {
            JSONObject json = new JSONObject(str);
            String updateTime = json.optString("updateTime");
            if (AppConfig.isEmpty(updateTime) || updateTime.equals(this.accessKeyId)) {
                return null;
            }
            // The new time is recorded before the list is read. A JSONException further on
            // therefore still marks this payload as seen, and passing it again returns null.
            this.accessKeyId = updateTime;
            JSONArray updateList = json.optJSONArray("updateList");
            ArrayList changed = new ArrayList();
            ArrayList unchanged = new ArrayList();
            ArrayList removed = new ArrayList();
            if (updateList != null && updateList.length() > 0) {
                for (int i = 0; i < updateList.length(); i++) {
                    JSONObject item = updateList.optJSONObject(i);
                    String url = item.optString("url");
                    String targetUrl = item.optString("targetUrl");
                    String md5 = item.optString("md5");
                    String version = item.optString("version");
                    String itemUpdateTime = item.optString("updateTime");
                    String mime = item.optString("mime");
                    String encoding = item.optString("encoding");
                    UpdateEntry entry = new UpdateEntry();
                    entry.url = url;
                    entry.targetUrl = targetUrl;
                    entry.md5 = md5;
                    entry.version = version;
                    entry.updateTime = itemUpdateTime;
                    entry.mime = mime;
                    entry.encoding = encoding;
                    // Each url is removed from the clone once, so a url listed twice finds no
                    // previous entry the second time and lands in changed.
                    UpdateEntry previous = (UpdateEntry) cached.remove(url);
                    if (previous == null) {
                        changed.add(entry);
                    } else if (!previous.equals(entry)) {
                        changed.add(entry);
                    } else {
                        unchanged.add(entry);
                    }
                }
            }
            // Entries left in the cache are no longer listed.
            if (cached.size() > 0) {
                for (Object key : cached.keySet()) {
                    removed.add((UpdateEntry) cached.get(key));
                }
            }
            // The raw JSON is saved only after the whole list has parsed without a JSONException.
            AppUtils.savePublicString((Context) this.secretKey, "AccelerateCacheJsonKey", str);
            ConfigManager result = new ConfigManager();
            result.changedList = changed;
            result.removedList = removed;
            result.unchangedList = unchanged;
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("OSSFederationToken [tempAk=");
                sb.append(this.accessKeyId);
                sb.append(", tempSk=");
                sb.append((String) this.secretKey);
                sb.append(", securityToken=");
                sb.append((String) this.securityToken);
                sb.append(", expiration=");
                return StringHelper.appendLongString(sb, this.expiration, "]");
            default:
                return super.toString();
        }
    }

    public InitParams(String accessKeyId, String secretKey, String securityToken, String expirationText) {
        this.kind = 1;
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.securityToken = securityToken;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // DateFormat.parse(String) reads from the start of the text. Dividing by 1000 turns
            // milliseconds into whole epoch seconds.
            this.expiration = simpleDateFormat.parse(expirationText).getTime() / 1000;
        } catch (ParseException e) {
            if (DebugFlag.enabled) {
                e.printStackTrace();
            }
            // On a malformed date the token expires 30 seconds from now, where now is corrected by
            // ServerClock.skewMillis. For example, a corrected 1,000,000 ms gives 1000 + 30 =
            // 1030.
            this.expiration = ((System.currentTimeMillis() + ServerClock.skewMillis) / 1000) + 30L;
        }
    }

    public InitParams() {
        this.kind = 0;
    }
}
