/*
 * Handles the reply to a pt_key token request and reports the outcome to the shared
 * KeplerLoginHelper read from SettingsHolder.settings. It also acts as a lazily created singleton,
 * as a constructor that yields empty LinkedHashMaps and as an activity-result callback. onError
 * and every failed path of onResponse end in onFailure on that helper. A reply with errcode 0
 * instead hands the collected logstate strings to the JdView reached through the helper's target,
 * then clears the helper's target and resource. The helper is read from the static field on each
 * call, so it must be set before either callback fires.
 */
package app.login;

import androidx.activity.result.ActivityResultCallback;

import config.AppConfig;
import app.crypto.Callback;
import app.crypto.SettingsHolder;
import app.kepler.KeplerRunnable;
import app.kepler.login.KeplerLoginHelper;
import app.http.HttpResponse;
import app.passport.PassportManager;
import app.util.CommonUtils;

import com.google.gson.internal.ObjectConstructor;
import com.kepler.jd.sdk.JdView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenCallback implements ObjectConstructor, Callback, ActivityResultCallback {
    public static volatile TokenCallback instance;

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one;
     * the volatile field publishes the finished object to other threads.
     */
    public static TokenCallback getInstance() {
        if (null == instance) {
            synchronized (TokenCallback.class) {
                if (null == instance) {
                    instance = new TokenCallback();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the logged-in uid as text, or null when AppSupport reports no current user; the uid
     * is then read through PassportManager.getLoggedInUser, which is expected to be non-null
     * whenever currentUser is.
     */
    public static String getUid2() {
        if (com.alibaba.fastjson.parser.AppSupport.currentUser() != null) {
            PassportManager passportManager = PassportManager.getInstance();
            StringBuilder sb = new StringBuilder(100);
            sb.append(passportManager.getLoggedInUser().getUid());
            return sb.toString();
        }
        return null;
    }

    @Override
    public Object construct() {
        return new LinkedHashMap();
    }

    @Override
    public void onError(int errorCode, String message) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("token get pt_key error, errorCode ");
        sb.append(errorCode);
        sb.append(" ");
        sb.append(message);
        CommonUtils.logError("kepler", sb.toString());
        KeplerLoginHelper kplLoginHelper = SettingsHolder.settings;
        kplLoginHelper.onFailure(errorCode);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        KeplerLoginHelper kplLoginHelper = SettingsHolder.settings;
        String body = (String) httpResponse.body;
        try {
            JSONObject jSONObject = new JSONObject(body);
            int errcode = jSONObject.optInt("errcode");
            // Only errcode 0 counts as success; optInt yields 0 when the key is absent, so a reply
            // with no errcode at all is also taken as success.
            if (errcode == 0) {
                ArrayList arrayList = new ArrayList();
                String optString = jSONObject.optString("logstate");
                // optString returns an empty string when logstate is missing, and parsing that as
                // an array throws JSONException, which lands in the catch below with code -1.
                JSONArray jSONArray = new JSONArray(optString);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    Object entry = jSONArray.get(i);
                    // Non-string entries and strings AppConfig.isEmpty rejects are skipped, so for
                    // ["a", 3] the list holds just "a".
                    if (entry instanceof String) {
                        String state = (String) entry;
                        if (!AppConfig.isEmpty(state)) {
                            arrayList.add(state);
                        }
                    }
                }
                CommonUtils.logError("kepler", "token get pt_key success, ok");
                PassportManager loginContext = (PassportManager) kplLoginHelper.target;
                // With no login context the JdView steps are skipped, but the helper is still
                // cleared below.
                if (loginContext != null) {
                    JdView jdWebViewActivity = (JdView) loginContext.target;
                    jdWebViewActivity.m = false;
                    jdWebViewActivity.n = true;
                    StringBuilder sb = new StringBuilder(50);
                    sb.append("redirect_url:");
                    sb.append(jdWebViewActivity.q);
                    CommonUtils.logDebug("kepler", sb.toString());
                    JdView.b(jdWebViewActivity, arrayList);
                    // KeplerRunnable is handed to post on the object JdView.c returns rather than
                    // run inside this callback.
                    JdView.c(jdWebViewActivity).post(new KeplerRunnable(loginContext, 0));
                }
                // Only the success path clears target and resource; both error paths leave them as
                // they are.
                kplLoginHelper.target = null;
                kplLoginHelper.resource = null;
                return;
            }
            StringBuilder sb = new StringBuilder(100);
            sb.append("token get pt_key error, errcode:");
            sb.append(errcode);
            CommonUtils.logError("kepler", sb.toString());
            kplLoginHelper.onFailure(errcode);
        } catch (JSONException e) {
            StringBuilder sb = new StringBuilder(100);
            sb.append("token get pt_key error, JSONException:");
            sb.append(e.getMessage());
            CommonUtils.logError("kepler", sb.toString());
            // -1 marks a body that could not be parsed as JSON or a logstate that is not a JSON
            // array, as distinct from errcodes sent in the reply.
            kplLoginHelper.onFailure(-1);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Only the cast runs; a result that is not a String throws ClassCastException.
        String str = (String) obj;
    }
}
