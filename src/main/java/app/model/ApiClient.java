package app.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.braneza.voguemini.activity.BaseActivity;
import com.brilavo.tdframework.base.BaseBean;
import com.brilavo.tdframework.http.service.ApiService;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.context.ApplicationHolder;
import app.navigation.CacheWriter;
import app.navigation.FileCache;
import app.network2.RetrofitManager;
import app.network2.RxHelper;
import app.passport.PassportManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import player.callback.ErrorCallback;
import player.callback.StateCallback;

/**
 * Base of the presenters. The static senders run a request through the app's Retrofit/OkHttp
 * client and hand the answer, parsed into the bean class given (the raw text when the class is
 * null), to the receiver's onResult(code, bean), or the failure to onError(throwable, code).
 * The presenter then reports to its screen through callback: success onProgress(code), failure
 * onStateChanged(code), cached data found or not onVisibilityChanged(code, found). Beans are
 * cached as JSON files under the app's cache folder.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    /** Retrofit needs a base URL; every request passes its full URL. */
    public static final String BASE_URL = "https://base/";
    public static final String CACHE_DIR = "api_cache";
    public static final String NETWORK_ERROR = "网络不好，请检查网络：）";
    public static final String SERVER_ERROR = "服务器开小差";
    public static final String LOGIN_EXPIRED = "登录已经过期,请重新登录";

    public Context context;
    public Activity activity;
    public StateCallback callback;
    public CacheWriter cacheStore;
    /** When set, the screen's loading dialog is shown while a request of this presenter runs. */
    public boolean showLoading;
    /** The page a paged list of this presenter is at (1 is the first). */
    public int page;

    public ApiClient(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    // Senders

    /** GET of url. */
    public static void request(String url, ErrorCallback receiver, Class bean, int code) {
        send(service().httpGet(url, new HashMap<String, String>()), receiver, bean, code);
    }

    /** POST of the params (form fields) to url; params may be null. */
    public static void postRequest(String url, ErrorCallback receiver, Map params, Class bean, int code) {
        send(service().httpPost(url, toFields(params)), receiver, bean, code);
    }

    static ApiService service() {
        return RetrofitManager.getInstance().getRetrofit(BASE_URL, null, true).create(ApiService.class);
    }

    static Map<String, String> toFields(Map params) {
        HashMap<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getKey() != null && e.getValue() != null) {
                    fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return fields;
    }

    static void send(Observable<String> call, final ErrorCallback receiver, Class bean, final int code) {
        final BaseActivity host = loadingHost(receiver);
        if (host != null) {
            host.showLoading();
        }
        Observable parsed = RxHelper.getInstance().parse(call, bean);
        parsed.subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                if (host != null) {
                    host.hideLoading();
                }
                if (receiver != null) {
                    receiver.onResult(code, value);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "request " + code + " failed", e);
                if (host != null) {
                    host.hideLoading();
                }
                if (receiver != null) {
                    receiver.onError(e, code);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    static BaseActivity loadingHost(ErrorCallback receiver) {
        if (receiver instanceof ApiClient) {
            ApiClient client = (ApiClient) receiver;
            if (client.showLoading && client.context instanceof BaseActivity) {
                return (BaseActivity) client.context;
            }
        }
        return null;
    }

    // Answers

    /**
     * True when the answer's status is okStatus. Otherwise failure is notified with code: an
     * error_code of -2 (login expired) clears the user; with toast the reason is shown.
     */
    public boolean checkResult(Object result, int code, int okStatus, boolean toast) {
        if (result == null) {
            if (toast) {
                showMessage(NETWORK_ERROR);
            }
            notifyFailure(code);
            return false;
        }
        Integer status = statusOf(result);
        if (status == null || status == okStatus) {
            return true;
        }
        if (result instanceof BaseBean && ((BaseBean) result).getError_code() == -2) {
            PassportManager.getInstance().clearUser();
            showMessage(LOGIN_EXPIRED);
        } else if (toast) {
            String msg = result instanceof BaseBean ? ((BaseBean) result).getError_msg() : null;
            showMessage(TextUtils.isEmpty(msg) ? SERVER_ERROR : msg);
        }
        notifyFailure(code);
        return false;
    }

    /** The status of a bean: BaseBean's, or a getStatus() of its own; null when it has none. */
    static Integer statusOf(Object result) {
        if (result instanceof BaseBean) {
            return ((BaseBean) result).getStatus();
        }
        try {
            Method m = result.getClass().getMethod("getStatus");
            Object v = m.invoke(result);
            return v instanceof Integer ? (Integer) v : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Tells the screen that request code succeeded. */
    public void notifySuccess(int code) {
        if (callback != null) {
            callback.onProgress(code);
        }
    }

    /** Tells the screen that request code failed. */
    public void notifyFailure(int code) {
        if (callback != null) {
            callback.onStateChanged(code);
        }
    }

    /** Tells the screen whether cached data for code was found. */
    public void notifyCacheResult(int code, boolean found) {
        if (callback != null) {
            callback.onVisibilityChanged(code, found);
        }
    }

    /** Logs a failed request and tells the user why. */
    public void handleError(Throwable t) {
        Log.e(TAG, "request error", t);
        if (t instanceof IOException || t instanceof retrofit2.HttpException) {
            showMessage(NETWORK_ERROR);
        } else {
            showMessage(SERVER_ERROR);
        }
    }

    public void showMessage(String message) {
        Context ctx = context != null ? context : ApplicationHolder.getApplication();
        if (ctx != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** True when the screen of this presenter is gone. */
    public boolean isFinished() {
        Context ctx = context;
        if (ctx == null) {
            return true;
        }
        if (ctx instanceof Activity) {
            Activity a = (Activity) ctx;
            return a.isFinishing() || a.isDestroyed();
        }
        return false;
    }

    // Cache

    /** Opens the cache folder (shared by all presenters). */
    public void initCache() {
        Context ctx = context != null ? context : ApplicationHolder.getApplication();
        File dir = new File(ctx.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        synchronized (CacheWriter.cache) {
            CacheWriter writer = (CacheWriter) CacheWriter.cache.get(dir.getAbsolutePath());
            if (writer == null) {
                writer = new CacheWriter();
                writer.diskCache = new FileCache(dir);
                CacheWriter.cache.put(dir.getAbsolutePath(), writer);
            }
            cacheStore = writer;
        }
    }

    /** Writes bean as JSON under key; a null bean removes what is cached under key. */
    public void saveCache(String key, Object bean) {
        if (cacheStore == null) {
            initCache();
        }
        if (bean == null) {
            File file = new File(cacheStore.diskCache.directory, "" + key.hashCode());
            if (file.exists() && file.delete()) {
                cacheStore.diskCache.entries.remove(file);
            }
            return;
        }
        cacheStore.write(key, new Gson().toJson(bean));
    }

    /** The bean cached under key, or null. */
    public Object readCache(Class bean, String key) {
        if (cacheStore == null) {
            initCache();
        }
        File file = new File(cacheStore.diskCache.directory, "" + key.hashCode());
        if (!file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return new Gson().fromJson(sb.toString(), bean);
        } catch (Exception e) {
            Log.e(TAG, "cache " + key + " unreadable", e);
            return null;
        }
    }
}
