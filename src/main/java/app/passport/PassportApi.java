/*
 * Collects passport networking helpers in one class whose three Object fields change meaning with
 * the constructor or caller that fills them. The static side builds request parameters: tracking
 * fields, hashed SMS keys and a signature over flattened JSON. request then dispatches numbered
 * actions, either by pointing a shared service singleton's url at a path and posting or uploading,
 * or, for action 38, by building custom views and opening the one-key login page. The shared
 * instance from getInstance carries the MtopHelper that actions 17, 18 and 27 check, so
 * setPassportHttp has to run before them. Other instances act as a URI parser and rebuilder, an
 * HTTP sender that posts form or gzipped encrypted bodies and hands the live connection to a
 * callback, a read-locked service registry, or a cached JSON file reader.
 */
package app.passport;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;

import androidx.media3.exoplayer.audio.CommonHelper;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.braneza.voguemini.R;
import com.dorlador.passport.bean.SendPhoneBean;
import com.dorlador.passport.bean.User;
import com.dorlador.passport.view.AgreeViewGroup;
import com.dorlador.passport.view.ThirdLoginView;
import com.brilavo.tdframework.http.service.ApiService;
import com.braneza.voguemini.utils.helper.BeanResultCallback;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.ConstantCodeCallback;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.utils.helper.PassportUploadCallback;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.meizu.x.k_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import analytics.AnalyticsTracker;
import api.ApiRequest;
import callback.ApiCallback;
import callback.AuthCallback;
import callback.ErrorCallback;
import listener.ResponseCallback;
import callback.ResultCallback;
import app.task.PopClickListener;
import app.receiver.AppUtils;
import config.AppConfig;
import app.context.ApplicationHolder;
import custom.CustomViewClickHandler;
import dialog.PermissionDialogInfo;
import display.DisplayUtil;
import files.FileHelper;
import app.eventbus.CallbackHandler;
import helper.OpenAuthListener;
import app.message.StringHelper;
import app.util.CommonUtils;
import listener.ShareResultCallback;
import installer.ApkInstaller;
import listener.LoginResultListener;
import logging.Logger;
import loginui.LoginCustomViews;
import login.ui.LoginUiConfigurator;
import mtop.MtopHelper;
import app.netcheck.MobileNetworkHelper;
import app.netcheck.ShanYanUtils;
import net.torranor.StandardNetConfig;
import app.network2.RetrofitManager;
import app.network2.RxHelper;
import onekey.ShanYanLoginHelper;
import registration.ServiceEntry;
import registration.ServiceRegistration;
import registry.ServiceRegistry;
import sdk.SdkState;
import app.passport2.AccountService;
import app.passport2.LoginCallback;
import app.passport2.LoginService;
import app.passport2.ProfileService;
import app.passport2.RegisterService;
import app.passport2.ResetPasswordCallback;
import app.passport2.SendPhoneCallback;
import app.passport2.ShareService;
import app.passport2.VerifyCodeCallback;
import tagging.Tagged;
import app.device.EventTracker;
import tracker.OneKeyLoginCallback;
import tradesdk.SdkConfig;
import app.netcheck2.PlayerEventHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getServices, getService and register keep their state in the same three Object fields that the
 * URI, HTTP and JSON helpers reuse with other types, so one instance serves one of these roles,
 * picked by its constructor or by whoever fills the fields.
 */
public final class PassportApi implements ServiceRegistry, Tagged {

    /**
     * Created lazily by getInstance. Its source holds the MtopHelper set through setPassportHttp,
     * and whether its values is null decides if addCommonParams adds anything.
     */
    public static PassportApi instance;
    /**
     * Holds, by role, the parsed URI fragment, the Context that send reads its timeout setting
     * from, or the ReentrantReadWriteLock that guards the service registry.
     */
    public Object fragment;
    /**
     * Holds, by role, a LinkedHashMap from decoded query key to its list of values, the header map
     * copied onto connections, the map from registration token to entry filled by register, or the
     * file path that loadJson reads.
     */
    public Object values;
    /**
     * Holds, by role, the original uri or request URL, the map from service type to its
     * ServiceEntry list, the JSONObject cached by loadJson, or, on the shared instance, the
     * MtopHelper.
     */
    public Object source;

    // Splits the uri into its fragment and its decoded query parameters.
    public PassportApi(String url) {
        // The map keeps insertion order, so buildUrl later writes the parameters back in the order
        // they appeared in the uri.
        LinkedHashMap map = new LinkedHashMap<>();
        values = map;
        source = url;
        try {
            int hashIndex = url.indexOf("#");
            if (hashIndex == -1) {
                fragment = null;
            } else if (hashIndex != url.length() - 1) {
                fragment = url.substring(hashIndex + 1);
            }
            int queryIndex = url.indexOf("?");
            map.clear();
            // The query is read only when '?' exists, is not the last character and comes before
            // any '#', so a '?' inside the fragment is ignored. For the example above the query
            // text is "a=1&a=2&b".
            if (queryIndex != -1 && queryIndex != url.length() - 1 && (hashIndex == -1 || queryIndex < hashIndex)) {
                queryIndex++;
                for (String pair : (hashIndex == -1 ? url.substring(queryIndex) : url.substring(queryIndex, hashIndex))
                        .split("[\\&]")) {
                    if (!TextUtils.isEmpty(pair)) {
                        // 61 is the character code of '='. A pair without '=' or with nothing
                        // after it, such as "b" or "b=", is dropped. Only the first '=' splits, so
                        // "k=x=y" yields key "k" with value "x=y".
                        int equalsIndex = pair.indexOf(61);
                        if (equalsIndex != -1 && equalsIndex != pair.length() - 1) {
                            String key = Uri.decode(pair.substring(0, equalsIndex));
                            equalsIndex++;
                            String value = Uri.decode(pair.substring(equalsIndex));
                            // Repeated keys collect into one list in their order of appearance, so
                            // the example ends with {a: [1, 2]}.
                            List list = (List) map.get(key);
                            if (list == null) {
                                ArrayList newList = new ArrayList<>(2);
                                newList.add(value);
                                map.put(key, newList);
                            } else {
                                list.add(value);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged. The map was already stored in values, so it keeps
            // any pairs parsed before the failure, and a fragment already set stays.
            Logger.error("ui", "fail to parse the uri " + url, e);
        }
    }

    /**
     * Sets the instance up for send. source is the target URL, fragment is the Context used to
     * read the timeout setting, and values is an empty header map that applyHeaders and
     * applyHttpsHeaders copy onto each connection.
     */
    public PassportApi(String url, Context context) {
        values = null;
        source = url;
        fragment = context;
        values = new HashMap<>();
    }

    /**
     * Keeps the context in fragment and the given array in values, and sets nothing else.
     */
    public PassportApi(Context context, Object[] values) {
        fragment = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.values = values;
    }

    /**
     * getInstance uses this constructor. All three fields start null, so addCommonParams adds
     * nothing and actions 17, 18 and 27 throw until the fields are filled.
     */
    public PassportApi() {
    }

    // Appends keys and values of a JSON tree, skipping "sign" entries.
    public static void appendValues(Object value, StringBuilder sb) {
        if (value != null) {
            if (value instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) value;
                Iterator<String> keys = jSONObject.keys();
                try {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // The "sign" key is skipped at every nesting level, so a payload that
                        // already carries its signature flattens the same as one that does not.
                        if (key.equals("sign")) {
                            continue;
                        }
                        Object child = jSONObject.get(key);
                        if (child != null) {
                            // Only the key is written here and the recursive call writes the
                            // value, so {"b":1,"a":[2,"x"]} flattens to "b1a2x". Arrays add only
                            // their elements, never indexes.
                            sb.append(key);
                        }
                        appendValues(child, sb);
                    }
                    return;
                } catch (JSONException e) {
                    // On a JSON error the walk stops, and sb keeps whatever was appended before
                    // the error.
                    e.getMessage();
                    String tag = Logger.TAG;
                }
            } else {
                if (!(value instanceof JSONArray)) {
                    // Any value that is not an object or array, including numbers and booleans, is
                    // appended in its toString form.
                    sb.append(value);
                    return;
                }
                JSONArray jSONArray = (JSONArray) value;
                try {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        appendValues(jSONArray.get(i), sb);
                    }
                    return;
                } catch (JSONException e) {
                    e.getMessage();
                    String tag = Logger.TAG;
                }
            }
            String sdkTag = SdkConfig.TAG;
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body in HashMap iteration order. Each key and
     * value is URL-encoded as UTF-8 and the pairs are joined with '&', so {"a":"1 2"} gives
     * "a=1+2". A null or empty map yields zero bytes.
     */
    public static byte[] encodeFormBody(HashMap params) throws UnsupportedEncodingException {
        if (params == null) {
            return new byte[0];
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            sb.append(URLEncoder.encode((String) entry.getKey(), "utf-8"));
            sb.append("=");
            // String.valueOf lets non-String values through and turns a null value into "null".
            sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
            sb.append("&");
        }
        // Drops the trailing '&' that the loop leaves after the last pair.
        return (sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString()).getBytes("UTF-8");
    }

    /**
     * Only the two exact messages are logged under "Fetch_Config", with codes 130101 and 130102
     * respectively; an empty or any other message logs nothing. The getClass call throws
     * NullPointerException when passportApi is null.
     */
    public static void reportFetchError(PassportApi passportApi, String message) {
        passportApi.getClass();
        if (!TextUtils.isEmpty(message)) {
            String reason = "校验错误";
            String code;
            if (message.equals("校验错误")) {
                code = "130101";
            } else {
                reason = "解析错误";
                if (!message.equals("解析错误")) {
                    return;
                }
                code = "130102";
            }
            AppUtils.logTradeInfo("Fetch_Config", reason, code);
        }
    }

    /**
     * Serializes the map as a JSON object and gzips its UTF-8 bytes. A null map gives an empty
     * array.
     */
    public static byte[] gzipJsonBody(HashMap body) {
        if (body == null) {
            return new byte[0];
        }
        String json = new JSONObject(body).toString();
        if (ShanYanUtils.isEmpty(json)) {
            return null;
        }
        byte[] bytes = null;
        GZIPOutputStream gZIPOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The gzip stream is closed before the buffer is read, because closing is what
            // finishes the compressed data and writes its trailer; reading the bytes first would
            // give a truncated stream.
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // If the write failed, this still returns whatever bytes reached the buffer, which may
            // be incomplete, rather than null.
            bytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Adds fixed tracking fields to params in place, overwriting any keys of the same name. It
     * does nothing while the shared instance's values is null or when params is null.
     */
    public static void addCommonParams(HashMap params) {
        HashMap addProperties;
        if ((MobileNetworkHelper) getInstance().values != null) {
            addProperties = CommonHelper.mapOf("source_name", "自有渠道", "platform_type", "app");
            addProperties.put("brand_name", "ACME");
            addProperties.put("product_name", "ACMEplus");
            // The page name is read from LoginManager when the request is built, so it reflects
            // the page set just before the call.
            addProperties.put("page_name", LoginManager.myPageTitle);
            Context trackerContext = EventTracker.context;
            // The Android ID is first taken from the analytics SDK's identities. When that is
            // missing or unreadable it falls back to Settings.Secure, and to "" when the tracker
            // has no context.
            JSONObject identities = SensorsDataAPI.sharedInstance().getIdentities();
            boolean hasAndroidId = identities.has("$identity_android_id");
            String empty = "";
            String androidId;
            if (hasAndroidId) {
                try {
                    androidId = identities.getString("$identity_android_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    androidId = "";
                }
            } else {
                androidId = "";
            }
            if (TextUtils.isEmpty(androidId)) {
                Context context = EventTracker.context;
                androidId = context != null
                        ? Settings.Secure.getString(context.getContentResolver(), "android_id")
                        : empty;
            }
            addProperties.put("identity_android_id", androidId);
        } else {
            addProperties = null;
        }
        if (addProperties != null && params != null) {
            params.putAll(addProperties);
        }
    }

    // Signs the JSON by sorting the characters of its flattened content plus a salt.
    public static String signParams(String originParams) {
        StringBuilder sb = new StringBuilder();
        try {
            // Sorting the characters discards key order, so {"a":"1","b":"2"} and
            // {"b":"2","a":"1"} flatten to "a1b2" and "b2a1" and still sort, with the salt, to the
            // same string and the same digest.
            appendValues(new JSONObject(originParams), sb);
            try {
                char[] charArray = sb.append("YOUR_SIGN_SALT").toString().toCharArray();
                Arrays.sort(charArray);
                // ApkInstaller.digest receives the UTF-8 bytes of the sorted characters, salt
                // included.
                return ApkInstaller.digest(new String(charArray).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
                String tag = Logger.TAG;
                String sdkTag = SdkConfig.TAG;
                // The two failure results differ: an encoding failure returns null, while invalid
                // JSON returns "".
                return null;
            }
        } catch (JSONException e) {
            e.getMessage();
            String tag = Logger.TAG;
            String sdkTag = SdkConfig.TAG;
            return "";
        }
    }

    /**
     * Dispatches numbered passport actions. Each case points a shared service singleton's url
     * field at AppUtils.baseUrl plus a path and then sends, so the url is set in the same call
     * just before the send. A code with no case, such as 26 or anything outside 11 to 40, does
     * nothing. Most cases first merge addCommonParams into params, which changes the caller's map.
     * listener is read only by action 38.
     */
    public static void request(int action, HashMap params, ResponseCallback response, PassportManager listener) {
        switch (action) {
            case 11:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = AccountService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("sms/code");
                    ApiRequest.checkCallback(response);
                    // Action 11 parses its reply into SendPhoneBean. The last argument of post
                    // repeats the action code.
                    apiRequest.post(new SendPhoneCallback(apiRequest, response, 1), SendPhoneBean.class, params, 11);
                    return;
                }
            case 12:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = AccountService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("register/check");
                    ApiRequest.checkCallback(response);
                    apiRequest.post(new VerifyCodeCallback(apiRequest, response, 1), null, params, 12);
                    return;
                }
            case 13:
                {
                    addCommonParams(params);
                    ShareService shareService = ShareService.getInstance();
                    shareService.url = AppUtils.baseUrl.concat("v2/login/login");
                    // Actions 13 to 16, 31, 35 and 38 cast response to a narrower callback type
                    // (ApiCallback, ShareResultCallback, ResultCallback, ErrorCallback or
                    // AuthCallback), and the cast throws ClassCastException for any other object.
                    ApiCallback apiCallback = (ApiCallback) response;
                    ApiRequest.checkCallback(apiCallback);
                    shareService.post(new CallbackDispatcher(shareService, apiCallback), null, params, 13);
                    return;
                }
            case 14:
                {
                    addCommonParams(params);
                    // Actions 14 to 16 post to the same endpoint and differ only in the platform
                    // name passed to share().
                    ShareService shareService = ShareService.getInstance();
                    shareService.url = AppUtils.baseUrl.concat("bind/authorization");
                    shareService.share("weixin", params, (ShareResultCallback) response, 14);
                    return;
                }
            case 15:
                {
                    addCommonParams(params);
                    ShareService shareService = ShareService.getInstance();
                    shareService.url = AppUtils.baseUrl.concat("bind/authorization");
                    shareService.share("qq", params, (ShareResultCallback) response, 15);
                    return;
                }
            case 16:
                {
                    addCommonParams(params);
                    ShareService shareService = ShareService.getInstance();
                    shareService.url = AppUtils.baseUrl.concat("bind/authorization");
                    shareService.share("sina", params, (ShareResultCallback) response, 16);
                    return;
                }
            case 17:
                {
                    addCommonParams(params);
                    // Actions 17 and 18 do not use apiRequest.post. They need params with at least
                    // one entry, otherwise they send nothing, and the shared instance's source set
                    // by setPassportHttp, otherwise they throw RuntimeException.
                    ApiRequest apiRequest = ProfileService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/user/editUserInfo");
                    ApiRequest.checkCallback(response);
                    SendPhoneCallback sendPhoneCallback = new SendPhoneCallback(apiRequest, response, 0);
                    apiRequest.prepare();
                    if (params != null && params.size() > 0) {
                        Log.e("passport", "post params=" + params.toString());
                        Log.e("passport", "post url = " + (String) apiRequest.url);
                        // The helper check runs only after params are known to be non-empty, so an
                        // empty request returns without reaching it.
                        MtopHelper b = (MtopHelper) getInstance().source;
                        if (b == null) {
                            throw new RuntimeException("PassportHttp can not be null,should set PassportHttp by setPassportHttp() ");
                        }
                        // The string reply reaches sendPhoneCallback through BeanResultCallback,
                        // which is also given the helper and code 17.
                        CommonUtils.fetchPost(String.class, (String) apiRequest.url, params)
                                .subscribe(new BeanResultCallback(b, sendPhoneCallback, null, 17));
                        return;
                    }
                    break;
                }
            case 18:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ProfileService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/user/editAvatar");
                    ApiRequest.checkCallback(response);
                    // The handler for this upload is built with code 22, not 18.
                    CallbackHandler handler = new CallbackHandler(apiRequest, response, 22);
                    apiRequest.prepare();
                    if (params != null && params.size() > 0) {
                        System.out.println("passport--url--=" + (String) apiRequest.url);
                        System.out.println("passport--paramap--=" + params.toString());
                        if ((MtopHelper) getInstance().source == null) {
                            throw new RuntimeException("PassportHttp can not be null,should set PassportHttp by setPassportHttp() ");
                        }
                        String uploadUrl = (String) apiRequest.url;
                        RxHelper rxHelper = RxHelper.getInstance();
                        rxHelper.getClass();
                        ApiService service = RetrofitManager.getInstance()
                                .getRetrofit("https://up/", new StandardNetConfig(), true).create(ApiService.class);
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);
                        // A File value becomes a file part named after the file, with a MIME type
                        // looked up from its extension; when no type is found, for example for a
                        // file without an extension, the part has no media type. Every other value
                        // is cast to String, so any other type throws.
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            String key = (String) entry.getKey();
                            Object value = entry.getValue();
                            if (value instanceof File) {
                                File file = (File) value;
                                String name = file.getName();
                                String extension = MimeTypeMap.getFileExtensionFromUrl(name);
                                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                builder.addFormDataPart(key, name,
                                        RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file));
                                continue;
                            }
                            builder.addFormDataPart(key, (String) value);
                        }
                        rxHelper.parse(service.httpUp(uploadUrl, builder.build()), String.class)
                                .subscribe(new PassportUploadCallback(handler));
                        return;
                    }
                    break;
                }
            case 19:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ProfileService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/user/editUserInfo");
                    ApiRequest.checkCallback(response);
                    // Actions 19, 20 and 21 post to the same endpoint with the same handler type
                    // and differ only in the code passed to post.
                    apiRequest.post(new PlayerEventHandler(apiRequest, response), null, params, 19);
                    return;
                }
            case 20:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ProfileService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/user/editUserInfo");
                    ApiRequest.checkCallback(response);
                    apiRequest.post(new PlayerEventHandler(apiRequest, response), null, params, 20);
                    return;
                }
            case 21:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ProfileService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/user/editUserInfo");
                    ApiRequest.checkCallback(response);
                    apiRequest.post(new PlayerEventHandler(apiRequest, response), null, params, 21);
                    return;
                }
            case 22:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ProfileService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/user/pwd");
                    ApiRequest.checkCallback(response);
                    apiRequest.post(new VerifyCodeCallback(apiRequest, response, 0), SendPhoneBean.class, params, 22);
                    return;
                }
            // Actions 23, 32, 33, 34, 36 and 37 hand params, response and their code to
            // ProfileService.submitParams right after setting its url.
            case 23:
                {
                    addCommonParams(params);
                    ProfileService profileService = ProfileService.getInstance();
                    profileService.url = AppUtils.baseUrl.concat("v2/user/mobile");
                    profileService.submitParams(params, response, 23);
                    return;
                }
            case 24:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = AccountService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/forgot/validateUser");
                    apiRequest.post(new ResetPasswordCallback(apiRequest, response, 1), null, params, 24);
                    return;
                }
            case 25:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ProfileService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("forgot/resetPwd");
                    apiRequest.post(new ResetPasswordCallback(apiRequest, response, 0), null, params, 25);
                    return;
                }
            case 27:
                {
                    addCommonParams(params);
                    RegisterService registerService = RegisterService.getInstance();
                    registerService.url = AppUtils.baseUrl.concat("v2/user/userInfo");
                    ApiRequest.checkCallback(response);
                    CallbackDispatcher2 userInfoCallback = new CallbackDispatcher2(registerService, response);
                    registerService.prepare();
                    if (params != null && params.size() > 0) {
                        // Action 27 sends a GET, so each param is concatenated into the URL as
                        // key=value followed by '&', with values cast to String and added as they
                        // are. For {"uid":"7"} the loop builds base + "v2/user/userInfo?uid=7&"
                        // before substringCutEnd is applied to the end.
                        registerService.url = StringHelper.appendTwo(new StringBuilder(), (String) registerService.url, "?");
                        for (String key : (Set<String>) params.keySet()) {
                            registerService.url = StringHelper.appendTwo(
                                    new StringBuilder().append((String) registerService.url).append(key).append("="),
                                    (String) params.get(key), "&");
                        }
                        registerService.url = CommonHelper.substringCutEnd(1, 0, (String) registerService.url);
                    }
                    // With null or empty params the URL is used without a query. The helper check
                    // still applies to every call of this action.
                    System.out.println("passport--url--=" + (String) registerService.url);
                    MtopHelper b = (MtopHelper) getInstance().source;
                    if (b == null) {
                        throw new RuntimeException("PassportHttp can not be null,should set PassportHttp by setPassportHttp() ");
                    }
                    CommonUtils.fetchGet(null, (String) registerService.url, String.class)
                            .subscribe(new ConstantCodeCallback(b, userInfoCallback));
                    return;
                }
            case 28:
                {
                    // Actions 28, 29, 30, 35, 37 and 38 skip addCommonParams, so their params are
                    // sent exactly as the caller built them.
                    ApiRequest apiRequest = RegisterService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("login/getToken");
                    ApiRequest.checkCallback(response);
                    apiRequest.post(new LoginCallback(apiRequest, response, 1), null, params, 28);
                    return;
                }
            case 29:
                {
                    ApiRequest apiRequest = LoginService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/user/destroy_account");
                    ApiRequest.checkCallback(response);
                    apiRequest.post(new PermissionDialogInfo(apiRequest, response), null, params, 29);
                    return;
                }
            case 30:
                {
                    ApiRequest apiRequest = LoginService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("develop/delVerify");
                    ApiRequest.checkCallback(response);
                    apiRequest.post(new PermissionDialogInfo(apiRequest, response), null, params, 30);
                    return;
                }
            case 31:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = RegisterService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/bind/bindAccountState");
                    ResultCallback resultCallback = (ResultCallback) response;
                    ApiRequest.checkCallback(resultCallback);
                    apiRequest.post(new PassportManager(apiRequest, resultCallback, 24), null, params, 31);
                    return;
                }
            case 32:
                {
                    addCommonParams(params);
                    ProfileService profileService = ProfileService.getInstance();
                    profileService.url = AppUtils.baseUrl.concat("v2/bind/bindMobileProcess");
                    profileService.submitParams(params, response, 32);
                    return;
                }
            case 33:
                {
                    addCommonParams(params);
                    ProfileService profileService = ProfileService.getInstance();
                    profileService.url = AppUtils.baseUrl.concat("v2/bind/bindThirdProcess");
                    profileService.submitParams(params, response, 33);
                    return;
                }
            case 34:
                {
                    addCommonParams(params);
                    ProfileService profileService = ProfileService.getInstance();
                    profileService.url = AppUtils.baseUrl.concat("bind/bindReplaceProcess");
                    profileService.submitParams(params, response, 34);
                    return;
                }
            case 35:
                {
                    ApiRequest apiRequest = RegisterService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("v2/merge/mobile");
                    ErrorCallback errorCallback = (ErrorCallback) response;
                    ApiRequest.checkCallback(errorCallback);
                    apiRequest.post(new CallbackHandler(apiRequest, errorCallback, 23), null, params, 35);
                    return;
                }
            case 36:
                {
                    addCommonParams(params);
                    ProfileService profileService = ProfileService.getInstance();
                    profileService.url = AppUtils.baseUrl.concat("v2/merge/bindMobile");
                    profileService.submitParams(params, response, 36);
                    return;
                }
            case 37:
                {
                    ProfileService profileService = ProfileService.getInstance();
                    profileService.url = AppUtils.baseUrl.concat("v2/merge/mergeMobile");
                    profileService.submitParams(params, response, 37);
                    return;
                }
            case 38:
                {
                    ApiRequest apiRequest = ShareService.getInstance();
                    String url = AppUtils.baseUrl.concat("flashlogin/authenticateMobile");
                    AuthCallback auth = (AuthCallback) response;
                    apiRequest.url = url;
                    Log.e("Login", "oneKeyLogin: url  " + url);
                    ShanYanLoginHelper loginHelper = ShanYanLoginHelper.getInstance();
                    OneKeyLoginCallback loginCallback = new OneKeyLoginCallback(apiRequest, auth);
                    loginHelper.getClass();
                    // Clears the listeners that earlier openings registered on the one-key login
                    // manager before new ones are attached by openLoginAuth.
                    OneKeyLoginManager.getInstance().removeAllListener();
                    LoginCustomViews customViews = LoginCustomViews.getInstance();
                    customViews.getClass();
                    Log.e("list===>", "createView: init");
                    // views collects the custom views in the order they are added to the auth
                    // page: third-party login row, title, agreement row, then a blank login
                    // overlay.
                    ArrayList views = new ArrayList<>();
                    if ((customViews.thirdLoginView = (ThirdLoginView) LayoutInflater.from(ApplicationHolder.getApplication())
                            .inflate(R.layout.passport_third_login, null, false)).getParent() != null) {
                        Log.e("createView", "createView: 123456");
                    }
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 14 is
                    // CENTER_HORIZONTAL. The side margins are 46 dp and the top offset is
                    // scale(474) converted from dp to pixels.
                    RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(-1, -2);
                    thirdParams.setMargins(DisplayUtil.dp2px(ApplicationHolder.getApplication(), 46.0F),
                            DisplayUtil.dp2px(ApplicationHolder.getApplication(), customViews.scale(474)),
                            DisplayUtil.dp2px(ApplicationHolder.getApplication(), 46.0F), 0);
                    thirdParams.addRule(14);
                    customViews.thirdLoginView.setLayoutParams(thirdParams);
                    ThirdLoginView thirdLoginView = customViews.thirdLoginView;
                    // The third-party row's inner content gets a bottom margin of scale(30) dp.
                    int bottomMargin = DisplayUtil.dp2px(ApplicationHolder.getApplication(), customViews.scale(30));
                    ViewGroup.MarginLayoutParams marginParams =
                            (ViewGroup.MarginLayoutParams) thirdLoginView.contentLayout.getLayoutParams();
                    marginParams.bottomMargin = bottomMargin;
                    thirdLoginView.contentLayout.setLayoutParams(marginParams);
                    views.add(customViews.thirdLoginView);
                    customViews.titleView = LayoutInflater.from(ApplicationHolder.getApplication())
                            .inflate(R.layout.passport_third_title, null, false);
                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
                    titleParams.setMargins(DisplayUtil.dp2px(ApplicationHolder.getApplication(), 46.0F),
                            customViews.scale(DisplayUtil.dp2px(ApplicationHolder.getApplication(), customViews.scale(0))), 0, 0);
                    // Rule 9 is ALIGN_PARENT_LEFT, and the title gets only a left and a top
                    // margin.
                    titleParams.addRule(9);
                    customViews.titleView.setLayoutParams(titleParams);
                    views.add(customViews.titleView);
                    customViews.agreeView = (AgreeViewGroup) LayoutInflater.from(ApplicationHolder.getApplication())
                            .inflate(R.layout.agree_view_group_layout, null, false);
                    RelativeLayout.LayoutParams agreeParams = new RelativeLayout.LayoutParams(-1, -2);
                    agreeParams.setMargins(DisplayUtil.dp2px(ApplicationHolder.getApplication(), 46.0F),
                            DisplayUtil.dp2px(ApplicationHolder.getApplication(), customViews.scale(295)),
                            DisplayUtil.dp2px(ApplicationHolder.getApplication(), 46.0F), 0);
                    agreeParams.addRule(14);
                    customViews.agreeView.setLayoutParams(agreeParams);
                    // 8 is View.GONE, so the agreement row opens with its hint hidden.
                    customViews.agreeView.hintView.setVisibility(8);
                    views.add(customViews.agreeView);
                    RelativeLayout loginLayout = new RelativeLayout(ApplicationHolder.getApplication());
                    loginLayout.setTag("login");
                    // The overlay spans the row width, is scale(55) dp tall and sits scale(380) dp
                    // down. setZ(1000) draws it above sibling views, and its single blank child is
                    // the view that gets the click listener below.
                    RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(-1,
                            DisplayUtil.dp2px(ApplicationHolder.getApplication(), customViews.scale(55)));
                    loginParams.setMargins(DisplayUtil.dp2px(ApplicationHolder.getApplication(), 46.0F),
                            DisplayUtil.dp2px(ApplicationHolder.getApplication(), customViews.scale(380)),
                            DisplayUtil.dp2px(ApplicationHolder.getApplication(), 46.0F), 0);
                    loginParams.addRule(14);
                    loginLayout.setLayoutParams(loginParams);
                    loginLayout.setZ(1000.0F);
                    loginLayout.addView(new View(ApplicationHolder.getApplication()),
                            new RelativeLayout.LayoutParams(-1, DisplayUtil.dp2px(ApplicationHolder.getApplication(), customViews.scale(55))));
                    views.add(loginLayout);
                    LoginUiConfigurator configurator = (LoginUiConfigurator) loginHelper.uiConfigurator;
                    // The builder is created fresh on every opening, so only this opening's views are added.
                    configurator.builder = configurator.buildConfig();
                    // Both flags are reset to false on every opening, together with the fresh
                    // builder.
                    configurator.privacyAgreed = false;
                    configurator.loginChecked = false;
                    if (views.size() > 0) {
                        for (View view : (ArrayList<View>) views) {
                            configurator.builder.addCustomView(view, false, false, new CustomViewClickHandler());
                            // Agreement rows report checkbox changes through a CallbackDispatcher
                            // that wraps the configurator with code 22.
                            if (view instanceof AgreeViewGroup) {
                                ((AgreeViewGroup) view).setCheckCallBack(new CallbackDispatcher(configurator, 22));
                            }
                            // The tag is the interned literal set above, so identity comparison matches it.
                            if (view.getTag() == "login") {
                                ((ViewGroup) view).getChildAt(0).setOnClickListener(new PopClickListener(2));
                            }
                        }
                    }
                    // The theme is applied only when build returns a config, but openLoginAuth
                    // runs either way.
                    ShanYanUIConfig config = configurator.builder.build();
                    if (config != null) {
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(config, null);
                    }
                    // Results come back through OpenAuthListener and LoginResultListener. Both
                    // wrap loginCallback, which holds apiRequest, whose url was set to the
                    // flash-login endpoint above.
                    OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenAuthListener(loginHelper, loginCallback),
                            new LoginResultListener(loginHelper, loginCallback));
                    // The listener is attached after the page is opened by reading the view back
                    // from LoginCustomViews; a null listener is passed on as given.
                    ThirdLoginView currentThirdLoginView = LoginCustomViews.getInstance().thirdLoginView;
                    if (currentThirdLoginView != null) {
                        currentThirdLoginView.setThirdLoginListener(listener);
                    }
                    Log.e("SYLoginHelper", "openLogin: 12345");
                    return;
                }
            case 39:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ShareService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("sms/sendCode");
                    apiRequest.post(new LoginCallback(apiRequest, response, 0), null, params, 39);
                    return;
                }
            case 40:
                {
                    addCommonParams(params);
                    ApiRequest apiRequest = ShareService.getInstance();
                    apiRequest.url = AppUtils.baseUrl.concat("login/smsLogin");
                    apiRequest.post(new PassportManager(apiRequest, response, 23), null, params, 40);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Picks the URL template by SdkConfig.environment, where any value other than PRE and TEST
     * uses the default host. The four path slots are filled, in order, with two fixed strings
     * around SdkConfig.appSecret and then the platform name.
     */
    public static String getRuleUrl() {
        String a;
        switch (SdkConfig.environment) {
            case PRE:
                a = "https://pre-baichuan-sdk.taobao.com/%s/%s/%s/%s/rule.htm";
                break;
            case TEST:
                a = "https://test-baichuan-sdk.alibaba.net/%s/%s/%s/%s/rule.htm";
                break;
            default:
                a = "https://baichuan-sdk.alicdn.com/%s/%s/%s/%s/rule.htm";
                break;
        }
        return String.format(a, "4.0.0.13", SdkConfig.appSecret, "1.0.0", "android");
    }

    /**
     * smsKey is the lowercase hash of the mobile number, the send type and a fixed salt
     * concatenated in that order. The same pattern is used by the other SMS senders, each with its
     * own send type.
     */
    public static void sendForgetCode(String mobile, String cvp, ResponseCallback response) {
        HashMap params = CommonHelper.mapOf("sendType", "forget", "mobile", mobile);
        params.put("smsKey", AnalyticsTracker.hash(mobile + "forgetYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.appName);
        params.put("cvp", cvp);
        // Sent as action 24, which posts to the validate-user path with a ResetPasswordCallback
        // and does not check the callback first.
        request(24, params, response, null);
    }

    /**
     * Double-checked locking creates the shared instance once, with the no-argument constructor.
     */
    public static PassportApi getInstance() {
        if (instance == null) {
            synchronized (PassportApi.class) {
                if (instance == null) {
                    instance = new PassportApi();
                }
            }
        }
        return instance;
    }

    /** Gives the shared instance the passport HTTP helper that actions 17, 18 and 27 need. */
    public static void setPassportHttp(MtopHelper http) {
        getInstance().source = http;
    }

    /**
     * Builds a registration code request with sendType "reg" and a cvp, and sends it through
     * action 39, the same path as sendSpaceCode and sendSpaceCodeChecked.
     */
    public static void sendRegisterCode(String phone, String code, ResponseCallback callback) {
        HashMap params = new HashMap<>();
        params.put("smsKey", AnalyticsTracker.hash(phone + "regYOUR_SMS_SALT").toLowerCase());
        params.put("mobile", phone);
        params.put("sendType", "reg");
        params.put("cvp", code);
        request(39, params, callback, null);
    }

    /**
     * loginKey is the current user's signature, or "" when no user is logged in or the user has no
     * signature. password is sent only when non-empty, and psp and bpp are sent as decimal
     * strings. The request goes through action 36.
     */
    public static void bindMobile(String phone, String code, String validation, String password, int psp, int bpp, ResponseCallback response) {
        HashMap params = new HashMap<>();
        PassportManager.getInstance().getClass();
        User currentUser = PassportManager.currentUser;
        String loginKey;
        if (currentUser == null || (loginKey = currentUser.getSignature()) == null) {
            loginKey = "";
        }
        params.put("loginKey", loginKey);
        params.put("mobile", phone);
        params.put("code", code);
        params.put("validation", validation);
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        params.put("app", AppConfig.appName);
        params.put("psp", "" + psp);
        params.put("bpp", "" + bpp);
        request(36, params, response, null);
    }

    /**
     * Unlike sendRegisterCode, this uses action 11, sets checkMobile to "1", sends no cvp and uses
     * AppConfig.smsAppId as app.
     */
    public static void sendRegisterCheckCode(String phone, ResponseCallback callback) {
        HashMap params = CommonHelper.mapOf("mobile", phone, "sendType", "reg");
        params.put("checkMobile", "1");
        params.put("smsKey", AnalyticsTracker.hash(phone + "regYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.smsAppId);
        request(11, params, callback, null);
    }

    /**
     * sendSpaceCode and sendSpaceCodeChecked build the same action 39 request, and only the
     * checked variant adds checkMobile "1".
     */
    public static void sendSpaceCode(String mobile, String cvp, ResponseCallback response) {
        HashMap params = CommonHelper.mapOf("mobile", mobile, "sendType", "space");
        params.put("smsKey", AnalyticsTracker.hash(mobile + "spaceYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.smsAppId);
        params.put("cvp", cvp);
        request(39, params, response, null);
    }

    public static void sendSpaceCodeChecked(String mobile, String cvp, ResponseCallback response) {
        HashMap params = CommonHelper.mapOf("mobile", mobile, "sendType", "space");
        params.put("checkMobile", "1");
        params.put("smsKey", AnalyticsTracker.hash(mobile + "spaceYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.smsAppId);
        params.put("cvp", cvp);
        request(39, params, response, null);
    }

    /**
     * Builds a new array of the requested type by reflection, so callers can cast it to that
     * type's array, and returns an empty array of that type rather than null when nothing is
     * registered. Each element is cast, so an instance registered under a type it does not
     * implement throws ClassCastException here.
     */
    @Override
    public Object[] getServices(Class type) {
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) fragment;
        // The read lock lets lookups run together, while register takes the write lock and
        // excludes them.
        lock.readLock().lock();
        try {
            List list = (List) ((HashMap) source).get(type);
            if (list != null && list.size() != 0) {
                Object[] services = (Object[]) Array.newInstance(type, list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    services[i] = type.cast(((ServiceEntry) list.get(i)).instance);
                }
                return services;
            }
            return (Object[]) Array.newInstance(type, 0);
        } finally {
            lock.readLock().unlock();
        }
    }

    // Returns the first service whose properties contain all the given ones.
    @Override
    public Object getService(Class type, Map properties) {
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) fragment;
        lock.readLock().lock();
        try {
            List list = (List) ((HashMap) source).get(type);
            if (list == null || list.size() == 0) {
                return null;
            }
            // With null or empty properties the first registered entry is returned. An entry
            // matches only if every requested key is present with an equal String value: entry
            // {"env":"prod","v":"2"} matches {"env":"prod"} but not {"env":"dev"} or {"x":"1"}.
            if (properties != null && properties.size() != 0) {
                outer:
                for (ServiceEntry entry : (List<ServiceEntry>) list) {
                    for (Map.Entry property : (Set<Map.Entry>) properties.entrySet()) {
                        // Stored property values are cast to String, so a non-String value stored
                        // by register throws ClassCastException when that key is queried.
                        String value = (String) entry.properties.get(property.getKey());
                        if (value != null && value.equals(property.getValue())) {
                            continue;
                        }
                        continue outer;
                    }
                    return type.cast(entry.instance);
                }
                return null;
            }
            return type.cast(((ServiceEntry) list.get(0)).instance);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Needs at least one type and a non-null service, otherwise it throws
     * IllegalArgumentException. Only properties whose key and value are both non-null are copied,
     * into a synchronized map owned by the new entry.
     */
    @Override
    public ServiceRegistration register(Class[] types, Object service, Map properties) {
        if (types.length == 0 || service == null) {
            throw new IllegalArgumentException("service types and instance must not be null");
        }
        ServiceEntry entry = new ServiceEntry();
        entry.instance = service;
        entry.properties = Collections.synchronizedMap(new HashMap<>());
        if (properties != null) {
            for (Map.Entry property : (Set<Map.Entry>) properties.entrySet()) {
                if (property.getKey() != null && property.getValue() != null) {
                    entry.properties.put(property.getKey(), property.getValue());
                }
            }
        }
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) fragment;
        lock.writeLock().lock();
        try {
            // The same ServiceEntry is appended under every given type, so a lookup by any of them
            // returns one shared instance, in registration order. Registering the same service
            // again adds a second entry.
            for (Class type : types) {
                HashMap services = (HashMap) source;
                List list = (List) services.get(type);
                if (list == null) {
                    list = new ArrayList<>(2);
                    services.put(type, list);
                }
                list.add(entry);
            }
            // The token returned to the caller is stored in values as the key for this entry.
            ServiceRegistration registration = new ServiceRegistration();
            ((HashMap) values).put(registration, entry);
            return registration;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Copies every header in values onto the connection, so keys and values must be Strings. send
     * calls it before getOutputStream, because HttpURLConnection rejects request properties once
     * it has connected.
     */
    public void applyHeaders(HttpURLConnection httpURLConnection) {
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) values).entrySet()) {
            httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    // Posts the params either gzipped and encrypted or form-encoded, then hands the connection to the callback.
    public void send(HashMap map, k_2 callback, Boolean encrypted, String publicKey) {
        com.chuanglan.shanyan_sdk.e.f_2 method = com.chuanglan.shanyan_sdk.e.f_2.POST;
        // The stored setting defaults to 4 and is used below as a number of seconds.
        int timeoutSeconds = ShanYanUtils.getInt((Context) fragment, "cl_jm_e6", 4);
        int connectTimeout;
        int readTimeout;
        // Encrypted requests use a fixed 5 s connect timeout and a 25 s read timeout. Otherwise
        // SdkState.costTime is taken from the budget in milliseconds and the rest is halved: 4 s
        // with costTime 600 gives (4000 - 600) / 2 = 1700 ms for both.
        if (encrypted) {
            connectTimeout = 5000;
            readTimeout = 25000;
        } else {
            connectTimeout = Math.round((timeoutSeconds * 1000 - SdkState.costTime) / 2);
            readTimeout = connectTimeout;
        }
        String url = (String) source;
        ShanYanUtils.log("NetworkShanYanLogger", "test:", url);
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        OutputStream formStream = null;
        // The HTTPS and plain branches run the same steps and differ in the header helper and in
        // which callback method, f or e, receives the connection.
        if (url.startsWith("https")) {
            try {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
                connection = httpsURLConnection;
                httpsURLConnection.setConnectTimeout(connectTimeout);
                httpsURLConnection.setReadTimeout(readTimeout);
                applyHttpsHeaders(httpsURLConnection);
                if (method == com.chuanglan.shanyan_sdk.e.f_2.GET) {
                    httpsURLConnection.setRequestMethod("GET");
                } else if (encrypted) {
                    httpsURLConnection.setRequestMethod("POST");
                    byte[] body = gzipJsonBody(map);
                    // The random key string is split, with its first 16 characters passed to
                    // ShanYanUtils.encrypt as the key and the rest as the IV. The whole string is
                    // also encrypted with the public key body, whose first character is kept in
                    // clear as the prefix of the Data-Key header.
                    String randomKey = ShanYanUtils.randomKey();
                    String aesKey = randomKey.substring(0, 16);
                    String iv = randomKey.substring(16);
                    String keyBody = publicKey.substring(1);
                    String keyPrefix = publicKey.substring(0, 1);
                    String encryptedKey = ShanYanUtils.encryptKey(randomKey.getBytes(), ShanYanUtils.parseKey(keyBody));
                    byte[] encryptedBody = ShanYanUtils.encrypt(aesKey, iv, body);
                    httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpsURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpsURLConnection.setRequestProperty("Data-Key", keyPrefix + encryptedKey);
                    httpsURLConnection.setRequestProperty("sdkVersion", "2.3.6.5");
                    // Headers are set before this check, but nothing is written when the encrypted
                    // key is empty: the failure goes to callback.d and the finally block still
                    // disconnects.
                    if (ShanYanUtils.isEmpty(encryptedKey)) {
                        callback.d(com.chuanglan.shanyan_sdk.a.b_2.REQUEST_FAILED_CODE.c(), "datekey is empty");
                        return;
                    }
                    outputStream = httpsURLConnection.getOutputStream();
                    outputStream.write(encryptedBody);
                } else {
                    httpsURLConnection.setRequestMethod("POST");
                    byte[] body = encodeFormBody(map);
                    httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Content-Length is the byte count of the encoded form body, which is zero for
                    // a null or empty map.
                    httpsURLConnection.setRequestProperty("Content-Length", Integer.toString(body.length));
                    formStream = httpsURLConnection.getOutputStream();
                    formStream.write(body);
                }
                // The callback receives the connection after the body is written but before the
                // finally block disconnects it, so it has to read the response before it returns.
                callback.f(httpsURLConnection);
            } catch (Exception exception) {
                // Any failure, such as a malformed URL, a refused connection or a timeout, is
                // reported through callback.d with the exception text and class name. The finally
                // block then disconnects and closes whichever streams were opened.
                callback.d(exception.toString(), exception.getClass().getSimpleName());
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (formStream != null) {
                    try {
                        formStream.flush();
                        formStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Same steps as the HTTPS branch on a plain HttpURLConnection, with headers applied by
            // applyHeaders.
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                applyHeaders(connection);
                if (method == com.chuanglan.shanyan_sdk.e.f_2.GET) {
                    connection.setRequestMethod("GET");
                } else if (encrypted) {
                    connection.setRequestMethod("POST");
                    byte[] body = gzipJsonBody(map);
                    String randomKey = ShanYanUtils.randomKey();
                    String aesKey = randomKey.substring(0, 16);
                    String iv = randomKey.substring(16);
                    String keyBody = publicKey.substring(1);
                    String keyPrefix = publicKey.substring(0, 1);
                    String encryptedKey = ShanYanUtils.encryptKey(randomKey.getBytes(), ShanYanUtils.parseKey(keyBody));
                    byte[] encryptedBody = ShanYanUtils.encrypt(aesKey, iv, body);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Data-Key", keyPrefix + encryptedKey);
                    connection.setRequestProperty("sdkVersion", "2.3.6.5");
                    if (ShanYanUtils.isEmpty(encryptedKey)) {
                        callback.d(com.chuanglan.shanyan_sdk.a.b_2.REQUEST_FAILED_CODE.c(), "datekey is empty");
                        return;
                    }
                    outputStream = connection.getOutputStream();
                    outputStream.write(encryptedBody);
                } else {
                    connection.setRequestMethod("POST");
                    byte[] body = encodeFormBody(map);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length", Integer.toString(body.length));
                    formStream = connection.getOutputStream();
                    formStream.write(body);
                }
                // Plain connections are handed to callback.e rather than f, again before the
                // finally block disconnects them.
                callback.e(connection);
            } catch (Exception exception) {
                callback.d(exception.toString(), exception.getClass().getSimpleName());
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (formStream != null) {
                    try {
                        formStream.flush();
                        formStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same header copy as applyHeaders, for HTTPS connections.
     */
    public void applyHttpsHeaders(HttpsURLConnection httpsURLConnection) {
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) values).entrySet()) {
            httpsURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    // Reads the JSON file once and caches it.
    public JSONObject loadJson() {
        // A cached object is returned without reading the file again, so later changes to the file
        // are not seen by this instance.
        JSONObject cached = (JSONObject) source;
        if (cached != null) {
            return cached;
        }
        JSONObject object = null;
        try {
            // values holds the file path. An empty, unreadable or invalid file leaves object null,
            // and because null is what gets stored, the next call reads the file again.
            String text = FileHelper.readText(new File((String) values));
            if (text != null && text.length() > 0) {
                object = new JSONObject(text);
            }
        } catch (Exception e) {
        }
        source = object;
        return object;
    }

    // Rebuilds the uri with the parsed query plus the given params that are not present yet.
    public String buildUrl(Map params) {
        // With null or empty params the stored uri is returned unchanged, fragment included.
        String url = (String) source;
        if (params != null && params.size() > 0) {
            // New params go into the map parsed by the constructor itself, so they persist and
            // later getQueryParameter calls see them. Existing keys are never overwritten, and
            // entries with an empty key or value are skipped.
            Map query = (LinkedHashMap) this.values;
            if (query == null) {
                query = new HashMap<>();
            }
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())
                        && !TextUtils.isEmpty((CharSequence) entry.getValue()) && !query.containsKey(entry.getKey())) {
                    ArrayList list = new ArrayList<>(2);
                    list.add(entry.getValue());
                    query.put(entry.getKey(), list);
                }
            }
            // The base is everything before '?', or everything before '#' when the uri has no
            // query.
            int queryIndex = url.indexOf("?");
            StringBuilder builder = new StringBuilder();
            if (queryIndex != -1) {
                url = url.substring(0, queryIndex);
                builder.append(url);
            } else {
                int hashIndex = url.indexOf("#");
                if (hashIndex != -1) {
                    builder.append(url.subSequence(0, hashIndex));
                } else {
                    builder.append(url);
                }
            }
            StringBuilder queryBuilder = new StringBuilder();
            boolean started = false;
            for (Map.Entry entry : (Set<Map.Entry>) query.entrySet()) {
                List value = (List) entry.getValue();
                int size = value.size();
                for (int i = 0; i < size; i++) {
                    if (started) {
                        queryBuilder.append("&");
                    } else {
                        started = true;
                    }
                    queryBuilder.append(Uri.encode((String) entry.getKey()));
                    queryBuilder.append("=");
                    queryBuilder.append(Uri.encode((String) value.get(i)));
                }
            }
            String queryString = queryBuilder.toString();
            if (queryString != null) {
                builder.append("?");
                builder.append(queryString);
            }
            // The fragment parsed by the constructor is appended again after the query.
            if ((String) fragment != null) {
                builder.append("#");
                builder.append((String) fragment);
            }
            return builder.toString();
        }
        return url;
    }

    /**
     * Returns the first value of a repeated key, so "a=1&a=2" gives "1". An empty name, or a key
     * that is absent or was dropped during parsing, gives null.
     */
    public String getQueryParameter(String name) {
        if (!TextUtils.isEmpty(name)) {
            List list = (List) ((LinkedHashMap) values).get(name);
            if (list != null && list.size() != 0) {
                return (String) list.get(0);
            }
        }
        return null;
    }
}
