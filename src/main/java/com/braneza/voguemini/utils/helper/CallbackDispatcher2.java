/*
 * Bundles many unrelated callback interfaces into one class, where the integer kind chosen at
 * construction and the untyped payload decide which role an instance plays. Kind 26 holds a flat
 * array of alternating trimmed header names and values, built by of() or from a HeadersBuilder and
 * read by findHeader and toString. Kind 13 wraps a HashMap of cache entries that is read and
 * written under the instance lock. A LogDbHelper payload backs the log-table count and batch
 * insert. The remaining methods forward login, refresh, ad, media, permission and upload events to
 * whatever object sits in payload, so each method must only be called on an instance whose payload
 * has the type that method casts to, or a ClassCastException follows.
 */
package com.braneza.voguemini.utils.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatDialog;

import com.quabevik.main.AdListener;
import com.quabevik.main.QuabevikBannerAd;
import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;
import com.alibaba.baichuan.trade.biz.core.config.model.ExtendDO;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dorlador.passport.bean.PassportBean;
import com.google.gson.JsonIOException;
import com.braneza.voguemini.activity.TestActivity;
import com.braneza.voguemini.activity.passport.LoginEntryActivity;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.setting.AboutActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.TrendVideoHolder;
import com.braneza.voguemini.bean.BottomBean;
import com.braneza.voguemini.bean.MgzBean;
import com.braneza.voguemini.bean.PrivacyVersionBean;
import com.braneza.voguemini.bean.ShareBean;
import com.braneza.voguemini.bean.UpFileBean;
import com.braneza.voguemini.fragment.NewActivityFragment;
import com.braneza.voguemini.fragment.mgz.MagazineChildFragment;
import com.braneza.voguemini.fragment.search.SearchShow;
import com.kepler.jd.sdk.JdView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import account.PassportHelper;
import analytics.AnalyticsTracker;
import app.context.ApplicationHolder;
import app.passport.PassportManager;
import binding.BindPresenter;
import app.bootstrap.AppBootstrap;
import cache.CacheManager;
import com.braneza.voguemini.utils.helper.LoginCallback;
import listener.ResponseCallback;
import app.ui.dialog.FileChooserClient;
import app.navigation.AdBannerManager;
import app.navigation.DialogActions;
import app.navigation.ImageUploader;
import app.navigation.UploadFile;
import app.config4.AppConstants;
import entries.CacheEntry;
import player.callback.ErrorCallback;
import files.ApkInstaller;
import app.http.HeadersBuilder;
import http.HttpResponse;
import jdtasks.JdViewRunnable;
import app.crypto.Callback;
import logdb.LogDbHelper;
import app.monitor.Logger;
import app.log2.LogEntry;
import login.LoginRequest;
import app.magazine2.MagazineBannerPresenter;
import monitor.SamplingMonitor;
import network.HttpCallback;
import app.login3.PassportController;
import app.ui.event.PdfOpenClickListener;
import permission.PermissionCallback;
import app.push2.PushManager;
import app.passport2.RegisterService;
import app.config3.AppConfig;
import selection.ItemSelectListener;
import app.share.ShareController;
import store.IssueInfoStore;
import app.parcel.AsyncTask2;
import app.message.StringHelper;
import trade.TradeConstants;
import trade.TradeExecutor;
import tradeconfig.ConfigStore;
import app.util3.CommonUtils;
import app.model.ApiClient;
import app.model.VideoPlayerCallback;
import app.model.PhotoPicker;
import app.model.WebPresenter;

/**
 * Several methods switch on kind and then fall through to a default that casts payload
 * differently. For example, error() with any kind but 3 treats payload as a TrendVideoHolder, and
 * onPositive() with any kind but 2 treats it as an AboutActivity.
 */
public final class CallbackDispatcher2 implements HttpCallback, OnRefreshListener, com.google.gson.internal.ObjectConstructor, ErrorCallback, ObservableOnSubscribe, OnLoadMoreListener, DownloadListener, DialogActions, ActivityResultCallback, ItemSelectListener, ResponseCallback, Callback, VideoPlayerCallback, AdListener, PermissionCallback, app.task.TokenCallback {
    // selects which of the merged callback roles this instance plays
    public final int kind;
    /**
     * The single target of every delegated call. Its runtime type must fit the role: String[] for
     * kind 26, HashMap for kind 13, LogDbHelper for the log-store methods, and the specific
     * activity, fragment or presenter for the other callbacks.
     */
    public Object payload;
    public static CallbackDispatcher2 instance;

    /**
     * Creates a shared instance with kind 0 and a null payload on first use. The outer check skips
     * the lock after creation, and the inner check stops two threads that both saw null from each
     * creating an instance.
     */
    public static CallbackDispatcher2 getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher2.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher2(0);
                }
            }
        }
        return instance;
    }

    public CallbackDispatcher2(int kind) {
        this.kind = kind;
    }

    public CallbackDispatcher2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * toArray fills a new String array, so this instance keeps its own array apart from the
     * builder's list. Every element must be a String.
     */
    public CallbackDispatcher2(HeadersBuilder builder) {
        this.kind = 26;
        java.util.List namesAndValues = builder.namesAndValues;
        this.payload = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
    }

    /**
     * Kind 13 starts with an empty map that getEntry, putEntry and copy share.
     */
    public CallbackDispatcher2() {
        this.kind = 13;
        this.payload = new HashMap<>();
    }

    /**
     * Kind 24 keeps only the callback as payload, and the service argument is not stored.
     */
    public CallbackDispatcher2(RegisterService service, ResponseCallback callback) {
        this.kind = 24;
        this.payload = callback;
    }

    /**
     * Validates header pairs before storing them. An odd count, such as three strings, throws
     * before any trimming is done. of(" Host ", "a.b") stores {"Host", "a.b"}.
     */
    public static CallbackDispatcher2 of(String... namesAndValues) {
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }
        // Trims a clone so the caller's varargs array is left untouched. A null anywhere rejects
        // the whole call.
        String[] trimmed = (String[]) namesAndValues.clone();
        for (int i = 0; i < trimmed.length; i++) {
            String value = trimmed[i];
            if (value == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            trimmed[i] = value.trim();
        }

        // Checks each pair after trimming, so a name made only of spaces becomes empty and is
        // rejected. A NUL character (indexOf(0)) in either the name or the value is rejected too.
        for (int i = 0; i < trimmed.length; i += 2) {
            String name = trimmed[i];
            String value = trimmed[i + 1];
            if (name.length() == 0 || name.indexOf(0) != -1 || value.indexOf(0) != -1) {
                throw new IllegalArgumentException(StringHelper.join4("Unexpected header: ", name, ": ", value));
            }
        }

        return new CallbackDispatcher2(trimmed, 26);
    }

    /**
     * Walks pairs from the last one backwards, two slots at a time, and matches names
     * case-insensitively, so the most recently added duplicate wins. For {"A","1","a","2"},
     * findHeader("A") returns "2". Returns null when no name matches.
     */
    public String findHeader(String name) {
        String[] namesAndValues = (String[]) this.payload;
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }

        return null;
    }

    private void reset() {
    }

    /**
     * Swallows any Throwable from close so the cleanup paths in getLogCount never throw.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Gson object constructor that never builds anything. Every call throws JsonIOException
     * carrying payload as its message, so payload must be a String.
     */
    @Override
    public Object construct() {
        throw new JsonIOException((String) this.payload);
    }

    /**
     * Moves handling of the token message onto the UI thread of the LoginRegisterActivity held in
     * payload.
     */
    @Override
    public void onToken(String message) {
        ((LoginRegisterActivity) this.payload).runOnUiThread(new com.google.common.util.concurrent.MultiTaskRunnable(this, 2, message, false));
    }

    /**
     * Synchronized like insertLogs, so a count and a batch insert on the same instance cannot
     * interleave. Returns 0 when no database is available. If the query throws, the cursor and
     * database are closed and the count still holds 0, because getInt is the last step that could
     * set it.
     */
    public synchronized int getLogCount() {
        int count = 0;
        SQLiteDatabase database = ((LogDbHelper) this.payload).getWritableDatabase();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT count(*) FROM log", null);
                if (cursor != null) {
                    // A new cursor sits before the first row, so it must move before reading.
                    // count(*) always yields exactly one row.
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
            } catch (Throwable e) {
                closeCursor(cursor);
                ((LogDbHelper) this.payload).closeDatabase(database);
                return count;
            }

            closeCursor(cursor);
            ((LogDbHelper) this.payload).closeDatabase(database);
        } else {
            Logger.debug("UTSqliteLogStore", "db is null");
        }

        return count;
    }

    /**
     * The HashMap copy constructor copies the mappings, so the copy and the original share the
     * same CacheEntry objects but can add or remove keys independently.
     */
    public synchronized CallbackDispatcher2 copy() {
        CallbackDispatcher2 copy = new CallbackDispatcher2();
        copy.payload = new HashMap<>((HashMap) this.payload);
        return copy;
    }

    /**
     * Plain delegation to Guava's Splitter. It does not touch payload, so it works on an instance
     * of any kind.
     */
    public Iterator iterator(com.google.common.base.Splitter splitter, CharSequence sequence) {
        return splitter.split(sequence).iterator();
    }

    /**
     * Returns null for an unknown key. Locking on the instance keeps this consistent with putEntry
     * and copy.
     */
    public synchronized CacheEntry getEntry(String key) {
        return (CacheEntry) ((HashMap) this.payload).get(key);
    }

    /**
     * Stores the config in the ConfigStore even when it is null, but only a non-null config is
     * persisted under "bc_config". When that config has a non-empty API URL in its misc section, a
     * follow-up runnable is posted to the trade handler 2000 ms later. The sampling rate is then
     * pushed to the monitor.
     */
    public void applyConfig(CallbackDispatcher configHolder) {
        ConfigDO config = (ConfigDO) configHolder.target;
        ConfigStore store = (ConfigStore) this.payload;
        store.config = config;
        if (config != null) {
            CacheManager.getInstance();
            CacheManager.save((ConfigDO) store.config, "bc_config");
            ExtendDO misc = ((ConfigDO) store.config).getMisc();
            if (misc != null && !TextUtils.isEmpty(misc.getUrlApi())) {
                TradeExecutor executor = TradeExecutor.getInstance();
                executor.handler.postDelayed(new com.google.common.util.concurrent.MultiTaskRunnable(this, 11, misc, false), 2000L);
            }
            SamplingMonitor monitor = SamplingMonitor.getInstance();
            if (monitor != null) {
                ExtendDO samplingMisc = ((ConfigDO) store.config).getMisc();
                // Falls back to 10000 when misc is absent or its sampling text does not parse:
                // "500" yields 500, while "abc" keeps 10000.
                int sampling = 10000;
                if (samplingMisc != null) {
                    try {
                        sampling = Integer.parseInt(samplingMisc.getSampling());
                    } catch (NumberFormatException e) {
                        String logTag = TradeConstants.logTag;
                        String appKey = AppConfig.appKey;
                    }
                }

                // The parsed rate reaches the tracker only while the monitor is enabled.
                if (monitor.enabled) {
                    ((AnalyticsTracker) monitor.tracker).setSampling(sampling);
                }
            }
        }
    }

    public synchronized void putEntry(String key, CacheEntry entry) {
        ((HashMap) this.payload).put(key, entry);
    }

    /**
     * Records the version as not yet agreed, both in payload and in the global AppBootstrap flag,
     * then saves the bean as JSON. The "issue_info" preferences are opened lazily on first use,
     * and apply() writes asynchronously.
     */
    public void savePrivacyVersion(String version) {
        PrivacyVersionBean bean = new PrivacyVersionBean();
        bean.version = version;
        bean.agreeState = false;
        this.payload = bean;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        AppBootstrap.privacyAgreed = false;
        String json = gson.toJson(bean);
        Context context = ApplicationHolder.getApplication();
        String key = AppConstants.privacyAgreedKeyPrefix;
        if (IssueInfoStore.preferences == null) {
            IssueInfoStore.preferences = context.getSharedPreferences("issue_info", 0);
        }

        IssueInfoStore.preferences.edit().putString(key, json).apply();
    }

    /**
     * Every error code and message leads to the same result: the dispatcher in payload is asked to
     * postUpdate.
     */
    @Override
    public void onError(int code, String message) {
        ((CallbackDispatcher) this.payload).postUpdate();
    }

    /**
     * 0 and 4 are View.VISIBLE and View.INVISIBLE. The subtitle shows while playing and is
     * otherwise hidden but still takes its layout space.
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        TrendVideoHolder holder = (TrendVideoHolder) this.payload;
        if (playing) {
            holder.subtitleView.setVisibility(0);
            return;
        }
        holder.subtitleView.setVisibility(4);
    }

    /** The app.crypto.Callback form: handled like the HttpCallback form below, which reads only the body. */
    @Override
    public void onResponse(app.http.HttpResponse response) {
        HttpResponse answer = new HttpResponse();
        answer.code = response.statusCode;
        answer.body = response.body;
        onResponse(answer);
    }

    /**
     * Success is a numeric "code" of 0. optInt returns 0 when the field is missing, so a body
     * without "code" takes the success path and posts a JdViewRunnable of kind 0 to the view. Any
     * other code, or a body that is not JSON, ends in postUpdate.
     */
    @Override
    public void onResponse(HttpResponse response) {
        int code;
        try {
            JSONObject object = new JSONObject((String) response.body);
            code = object.optInt("code");
            object.optString("errMsg");
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparsable body is reported through postUpdate, like a non-zero code.
            ((CallbackDispatcher) this.payload).postUpdate();
            return;
        }

        CallbackDispatcher dispatcher = (CallbackDispatcher) this.payload;
        if (code == 0) {
            ((JdView) dispatcher.target).post(new JdViewRunnable(dispatcher, 0));
            return;
        }
        dispatcher.postUpdate();
    }

    /**
     * Always returns false, never claiming a URL.
     */
    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    /**
     * Runs after storage permission is granted. It empties the activity's list, sets page state 1,
     * then rebuilds the list from MediaStore with PDFs only, newest first.
     */
    @Override
    public void onGranted() {
        TestActivity activity = ((PdfOpenClickListener) this.payload).activity;
        Log.e(activity.tag, "onGranted: onGranted");
        ArrayList fileList = activity.fileList;
        fileList.clear();
        activity.setPageState(1);
        ContentResolver contentResolver = activity.getContentResolver();
        String[] projection = {"_id", "date_modified", "title", "_size", "_data"};
        Uri contentUri = MediaStore.Files.getContentUri("external");
        try {
            // The LIKE pattern keeps rows whose _data ends in .pdf. Any query or column error is
            // caught and printed, leaving whatever entries were collected before it.
            Cursor cursor = contentResolver.query(contentUri, projection, "_data like '%.pdf'", null, "date_modified DESC");
            if (cursor != null) {
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                int dateIndex = cursor.getColumnIndexOrThrow("date_modified");
                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(idIndex);
                    String title = cursor.getString(titleIndex);
                    String path = cursor.getString(dataIndex);
                    int size = cursor.getInt(sizeIndex);
                    long modified = cursor.getLong(dateIndex);
                    ContentUris.withAppendedId(contentUri, id);
                    // Zero-byte files are left out of the list.
                    if (size > 0) {
                        fileList.add(new UpFileBean(title, path, size, modified, 0L, false, null, null));
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setItems is called only when at least one PDF was collected.
        if (fileList.size() > 0) {
            Log.e(activity.tag, "openPdf: list" + fileList.toString());
            activity.fileAdapter.setItems(fileList);
        }
    }

    @Override
    public void onDenied() {
        Log.e(((PdfOpenClickListener) this.payload).activity.tag, "onDenied: onDenied");
        CommonUtils.showMessage("pdf onDenied");
    }

    /**
     * Only kind 2 reacts, by cancelling the third-party login dialog. Every other kind ignores the
     * negative button.
     */
    @Override
    public void onNegative() {
        switch (this.kind) {
            case 2: {
                ((LoginEntryActivity) this.payload).thirdPartyDialog.onCancel();
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Kind 3 posts an AsyncTask2 of kind 6 to the login activity's UI thread. Every other kind
     * hides the video holder's title (4 is View.INVISIBLE).
     */
    @Override
    public void error() {
        switch (this.kind) {
            case 3: {
                ((LoginRegisterActivity) this.payload).runOnUiThread(new AsyncTask2(this, 6));
                return;
            }
            default: {
            }
        }

        ((TrendVideoHolder) this.payload).titleView.setVisibility(4);
    }

    /**
     * start, onFailure and onSuccess3 all act only while the web presenter reports ready. start
     * passes true, and the other two pass false.
     */
    @Override
    public void start() {
        WebPresenter helper = (WebPresenter) this.payload;
        if (helper.isWebReady()) {
            helper.runOnUiIfReady(true);
        }
    }

    /**
     * Publishes a photo taken with the camera. The file is added to the gallery, and its Uri is
     * delivered once to the web file chooser. The callback is then cleared so the chooser cannot
     * be answered twice. Finally the dialog is closed and the file is emitted downstream.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        FileChooserClient camera = (FileChooserClient) this.payload;
        Log.e("takePictureFromCamera", "solveImageAction: ");
        File file = ApkInstaller.toFile(camera.cameraFile.getAbsolutePath(), null);
        ApkInstaller.addToGallery(file, ApplicationHolder.getApplication());
        Uri uri = Uri.fromFile(file);
        ValueCallback filePathCallback = camera.filePathCallback;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(new Uri[]{uri});
            camera.filePathCallback = null;
        }

        AppCompatDialog dialog = camera.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        emitter.onNext(file);
    }

    /**
     * Kind 2 confirms the third-party login dialog. Every other kind opens LeftWebViewActivity
     * with a fixed page passed in the "webUrl" extra.
     */
    @Override
    public void onPositive() {
        switch (this.kind) {
            case 2: {
                ((LoginEntryActivity) this.payload).thirdPartyDialog.onConfirm();
                return;
            }
            default: {
            }
        }

        Context context = (AboutActivity) this.payload;
        Intent intent = new Intent(context, LeftWebViewActivity.class);
        intent.putExtra("webUrl", "http://weibo.com/u/1234567890?topnav=1&wvr=6&topsug=1&is_hot=1");
        context.startActivity(intent);
    }

    /**
     * Always returns false. The held view is made invisible only when it exists and is currently
     * shown.
     */
    @Override
    public boolean hideView(Object... args) {
        JdView jdView = (JdView) this.payload;
        View view = jdView.E;
        if (view != null && view.isShown()) {
            jdView.E.setVisibility(4);
        }

        return false;
    }

    /**
     * Loading more re-runs the presenter's search with 2 and the stored keyword.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        SearchShow searchShow = (SearchShow) this.payload;
        searchShow.presenter.search(2, searchShow.keyword);
    }

    @Override
    public void onFailure() {
        WebPresenter helper = (WebPresenter) this.payload;
        if (helper.isWebReady()) {
            helper.runOnUiIfReady(false);
        }
    }

    /**
     * Kind 8 caches the campaign entrance URL only when the result is a BottomBean with both data
     * and campaign present. Kind 23 and the default both parse a String result into a passport and
     * judge success with isSuccess(code, passport). Kind 23 also hides the loading view, reports
     * to the request's LoginCallback and closes the auth screen on success. The default reports to
     * the ResponseCallback in payload.
     */
    @Override
    public void onResult(int code, Object result) {
        switch (this.kind) {
            case 8: {
                StartInfoHelper helper = (StartInfoHelper) this.payload;
                Log.e("BottomBarHelper", "onSuccess: " + result.toString());
                if (result instanceof BottomBean) {
                    BottomBean bean = (BottomBean) result;
                    Log.e("BottomBarHelper", "solveData: ");
                    BottomBean.Data data = bean.data;
                    if (data != null) {
                        BottomBean.Campaign campaign = data.campaign;
                        if (campaign != null) {
                            helper.cachedText = campaign.entrance_url;
                        }
                    }
                }

                return;
            }
            case 23: {
                Log.e("Login", "onSuccess:   " + result.toString());
                PassportController.getInstance();
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                LoginRequest request = (LoginRequest) this.payload;
                Object delegate = request.delegate;
                Object passport = PassportHelper.parse((String) result);
                boolean success = HttpResponse.getInstance().isSuccess(code, passport);
                LoginCallback holder = (LoginCallback) request.holder;
                if (success) {
                    // The passport is saved before the status is handed to the callback, so the
                    // callback already sees the stored login.
                    PassportHelper.save(passport);
                    Integer status = ((PassportBean) passport).getStatus();
                    holder.onSuccess(status);
                    PassportController.getInstance();
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                } else {
                    PassportBean bean = (PassportBean) passport;
                    Integer errorCode = bean.getCode();
                    String message = bean.getMessage();
                    holder.onFailure(errorCode, message);
                }

                return;
            }
            default: {
                System.out.println("--obj--" + result.toString());
                Object passport = PassportHelper.parse((String) result);
                boolean success = HttpResponse.getInstance().isSuccess(code, passport);
                ResponseCallback callback = (ResponseCallback) this.payload;
                if (success) {
                    PassportHelper.save(passport);
                    callback.onSuccess(((PassportBean) passport).getStatus());
                } else {
                    PassportBean bean = (PassportBean) passport;
                    callback.onFailure(bean.getCode(), bean.getMessage());
                }

                return;
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        ((BindPresenter) this.payload).onBindSuccess();
    }

    /**
     * Mirrors onResult. Kind 8 only logs, kind 23 hides the loading view and routes the error to
     * the request's LoginCallback, and every other kind routes it to the ResponseCallback in
     * payload.
     */
    @Override
    public void onError(Throwable throwable, int code) {
        switch (this.kind) {
            case 8: {
                Log.e("BottomBarHelper", "onFailure: " + throwable.toString());
                return;
            }
            case 23: {
                PassportController.getInstance();
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                LoginRequest request = (LoginRequest) this.payload;
                Object delegate = request.delegate;
                PassportHelper.handleError((LoginCallback) request.holder, throwable, code);
                return;
            }
            default: {
            }
        }

        PassportHelper.handleError((ResponseCallback) this.payload, throwable, code);
    }

    /**
     * An empty list returns without opening the database. All entries share one transaction, null
     * entries are skipped, and the first insert returning -1 stops the loop.
     */
    public synchronized void insertLogs(ArrayList list) {
        if (list.size() == 0) {
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = ((LogDbHelper) this.payload).getWritableDatabase();
            if (database != null) {
                database.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    LogEntry entry = (LogEntry) list.get(i);
                    if (entry != null) {
                        ContentValues values = new ContentValues();
                        values.put("eventId", entry.eventId);
                        values.put("priority", entry.priority);
                        values.put("content", entry.content);
                        values.put("time", entry.time);
                        values.put("_index", entry.index);
                        long insert = database.insert("log", "", values);
                        if (insert == -1L) {
                            break;
                        }
                        Logger.debug("UTSqliteLogStore", "[insert] ", entry.index, " isSuccess:", Boolean.TRUE, "ret", insert);
                    }
                }
            } else {
                Logger.debug("UTSqliteLogStore", "db is null");
            }
        } catch (Throwable e) {
            Logger.error("UTSqliteLogStore", "insert error", e);
            CommonUtils.reportException(e);
        } finally {
            // The finally block marks the transaction successful even after an early break or a
            // caught exception, so rows inserted before that point are committed. Each step is
            // wrapped on its own so that closeDatabase is always reached.
            if (database != null) {
                try {
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                }
                try {
                    database.endTransaction();
                } catch (Throwable e) {
                }
            }
            ((LogDbHelper) this.payload).closeDatabase(database);
        }
    }

    /**
     * Turns a saved screenshot into an image-only share once the web page is ready and the push
     * manager has started. An empty page title falls back to a fixed default title.
     */
    @Override
    public void onSuccess3(File file) {
        WebPresenter helper = (WebPresenter) this.payload;
        if (helper.isWebReady()) {
            helper.runOnUiIfReady(false);
            PushManager pushManager = helper.statTracker;
            if (pushManager.started) {
                String title = helper.shareBean.title;
                ShareBean bean = new ShareBean();
                bean.image = file.getAbsolutePath();
                bean.title = title;
                if (TextUtils.isEmpty(title)) {
                    bean.title = "LUMEN New Face";
                }

                bean.justShareImage = true;
                ShareController controller = (ShareController) pushManager.apiConfig;
                String image = bean.image;
                controller.shareImage = image;
                controller.subtitle = bean.description;
                String shareTitle = controller.title = bean.title;
                controller.shareUrl = bean.url;
                controller.screenshotMode = bean.justShareImage;
                // In screenshot mode the image path also becomes the share URL, replacing
                // bean.url.
                if (controller.screenshotMode) {
                    controller.imagePath = image;
                    controller.shareUrl = image;
                }

                // Line-break tags become spaces, so "Spring<br>Look" is shared as "Spring Look".
                if (!TextUtils.isEmpty(shareTitle) && controller.title.contains("<br>")) {
                    controller.title = controller.title.replace("<br>", " ");
                }
                controller.shareDialog.show();
            }
        }
    }

    /**
     * Both the shown and progress callbacks raise the shared static refCount before asking the
     * manager to release its ads. The progress path also releases the given ad's own resources
     * first.
     */
    @Override
    public void onAdShown(QuabevikBannerAd ad) {
        AdBannerManager.refCount++;
        AdBannerManager.adIds.add("1465");
        ((AdBannerManager) this.payload).releaseAds();
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void onAdLoaded(QuabevikBannerAd ad) {
    }

    @Override
    public void onAdProgress(QuabevikBannerAd ad, int code) {
        AdBannerManager.refCount++;
        if (ad != null) {
            ad.releaseResources();
        }

        ((AdBannerManager) this.payload).releaseAds();
    }

    @Override
    public void onAdPlaying() {
    }

    /**
     * The code argument is ignored, and only the message reaches the bind presenter.
     */
    @Override
    public void onFailure(Object code, String message) {
        ((BindPresenter) this.payload).onBindFailure(message);
    }

    /**
     * Refreshes the rationale before logging, so the permission request continues.
     */
    @Override
    public void attach(PassportManager rationale) {
        rationale.refresh();
        Log.e(((PdfOpenClickListener) this.payload).activity.tag, "onGranted: rationale");
    }

    /**
     * release shows both the title and the subtitle (0 is View.VISIBLE), and onStart hides both (4
     * is View.INVISIBLE).
     */
    @Override
    public void release() {
        TrendVideoHolder holder = (TrendVideoHolder) this.payload;
        holder.titleView.setVisibility(0);
        holder.subtitleView.setVisibility(0);
    }

    @Override
    public void onStart() {
        TrendVideoHolder holder = (TrendVideoHolder) this.payload;
        holder.titleView.setVisibility(4);
        holder.subtitleView.setVisibility(4);
    }

    /**
     * A null intent, such as from a cancelled pick, is ignored. A missing or empty data Uri shows
     * a retry message. A "type" extra of "video" queues an UploadFile of type 4 carrying miniType
     * and uploads every queued file. Anything else is processed as an image.
     */
    @Override
    public void onActivityResult(Object result) {
        Intent intent = (Intent) result;
        if (intent == null) {
            return;
        }

        if (intent.getData() == null || TextUtils.isEmpty(intent.getData().toString())) {
            CommonUtils.showMessage("图片获取失败，请重新选取");
            return;
        }

        PhotoPicker picker = (PhotoPicker) this.payload;
        Log.e("WebNewMode", "onActivityResult: " + intent.getData());
        if (intent.getStringExtra("type").equals("video")) {
            String path = intent.getData().toString();
            String miniType = intent.getStringExtra("miniType");
            ImageUploader uploader = picker.imageCache;
            UploadFile uploadFile = new UploadFile(path);
            uploadFile.extra = miniType;
            uploadFile.type = 4;
            uploader.addFile(uploadFile);
            picker.imageCache.uploadAll();
            return;
        }

        picker.processImage(intent.getData().toString(), false);
    }

    /**
     * Kind 5 reloads the fragment's category and kind 18 re-requests the magazine banner, parsing
     * the response as MgzBean. Other kinds reload the page URL, but only while the web view exists
     * and its activity is alive and not finishing.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (this.kind) {
            case 5: {
                MagazineChildFragment fragment = (MagazineChildFragment) this.payload;
                fragment.dataLoader.loadChildContent(fragment.categoryId);
                return;
            }
            case 18: {
                MagazineBannerPresenter presenter = (MagazineBannerPresenter) this.payload;
                ApiClient.postRequest("https://event.lumen.example/lumenmini/v3/api/magazine/show/B/", presenter, null, MgzBean.class, 922176);
                return;
            }
            default: {
            }
        }

        NewActivityFragment fragment = (NewActivityFragment) this.payload;
        if (fragment.webView != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            WebView webView = fragment.webView;
            String url = fragment.url;
            // The hook is given the same URL just before the real load.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    /**
     * Kind 17 returns fixed session text with every field shown as null or 0. Kind 26 prints one
     * "name: value" line per pair, so {"A","1","B","2"} gives "A: 1\nB: 2\n". Any other kind uses
     * Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 17: {
                return "InternalSession [sid=" + "null" + ", expireIn=" + 0 + ", loginTime=" + 0 + ", autoLoginToken=" + "null" + ",topAccessToken=" + "null" + ",topAuthCode=" + "null" + ",topExpireTime=" + "null" + ",ssoToken=" + "null" + ",havanaSsoToken=" + "null" + ", user=" + "User [userId=" + "null" + ", openId=" + "null" + ", openSid= " + "null" + ", nick=" + "null" + ", email=" + "null" + ",cbuloginId=" + "null" + ",memberId=" + "null" + ",deviceTokenKey=" + "null" + ",deviceTokenSalt=" + "null" + "]" + ", otherInfo=" + "null" + ", cookies=" + "null" + "]";
            }
            case 26: {
                StringBuilder builder = new StringBuilder();
                String[] namesAndValues = (String[]) this.payload;
                int size = namesAndValues.length / 2;
                for (int i = 0; i < size; ++i) {
                    builder.append(namesAndValues[i * 2]).append(": ").append(namesAndValues[(i * 2) + 1]).append("\n");
                }

                return builder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
