/*
 * Groups many unrelated callback and helper methods into one object that holds an int kind and an
 * Object target. Each method casts target to the single type it needs, such as an activity, a
 * presenter, a WheelView, a File or a list. Several callbacks branch on kind, so a dispatcher
 * works only if it was built with the target type and kind its method expects. The HTTP helpers
 * run in order: openConnection builds the connection, request stores it in target and returns
 * readResponse's result, and closeConnection then acts on that same target. Constructors fix kind
 * to 15, 19 or 22 for the zip, transcoder and one-key-login uses.
 */
package app.helper;

import fullad.FullAdActionListener;
import account.PassportCallback;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;

import app.account.AccountHelper;

import passport.BindAccountPresenter;

import app.bootstrap.AppBootstrap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quabevik.main.QuabevikBannerAd;
import com.alibaba.alibclinkpartner.smartlink.data.MAtrixAppData;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.google.gson.internal.ObjectConstructor;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.passport.EmailFindPasswordActivity;
import com.braneza.voguemini.activity.passport.FindPswActivity;
import com.braneza.voguemini.activity.passport.MobileFindPasswordActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.braneza.voguemini.activity.setting.AboutActivity;
import com.braneza.voguemini.activity.setting.SwpActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.city.WheelView;
import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.fragment.VideoFragment;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.utils.helper.SoftKeyboardListener;
import com.braneza.voguemini.view.MyUcropView;
import com.braneza.voguemini.view.TabSelectionListener;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

import common.CommonUtils;

import config.AppConfig;

import app.ui.event.TabSwitchTask;

import app.http.HttpResponse;

import fenlario.util.SdkUtils;

import app.ui.listeners.TaggedHolder;

import logging.KeplerLog;

import app.login3.PassportController;

import app.matrix.callback.AppDataCallback;

import app.model.ApiClient;
import app.model.ArticleListModel;
import app.model.PhotoPicker;
import app.model.SplashModel;
import app.model.VideoPlayerCallback;
import app.model.WebPresenter;

import app.navigation.DialogActions;
import app.navigation.DialogHelper;
import app.navigation.ShareUtil;
import app.navigation.SkipHelper;

import listener.ResponseCallback;

import org.json.JSONObject;

import app.passport.PassportManager;

import permission.PermissionCallback;

import app.video.RateListener;

import app.push.PushProxy;

import com.google.gson.internal.reflect.ReflectionHelper;

import app.device.SessionManager;


import app.tasks.BackgroundTask;
import tasks.SdkInitializer;

import image.transform.GifBytesTransformation;
import image.transform.ResourceTransformation;
import transform.TranscoderEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

/** Shared callback implementation; {@link #kind} selects how {@link #target} is handled. */
public final class ActionDispatcher implements ResponseCallback,PassportCallback,ObjectConstructor,OverlayViewChangeListener,DialogActions,OnRefreshListener, VideoPlayerCallback, PermissionCallback, RateListener, AppDataCallback, OneKeyLoginListener, TabSelectionListener, OnLoadMoreListener, FullAdActionListener {
    /**
     * Picks the branch in onRefresh (9 or any other), toString (10) and onFailure/onSuccess (1, 3
     * or any other); methods that do not switch on it ignore it.
     */
    public final int kind;
    /**
     * Left non-final because request() overwrites it with the open connection. A dispatcher whose
     * target does not match the called method's cast fails with ClassCastException.
     */
    public Object target;
    /**
     * Once storage permission is granted, the picker's album launcher starts with a null input.
     */
    @Override
    public void onGranted() {
        PhotoPicker host = (PhotoPicker)target;
        host.albumLauncher.launch(null);
    }
    @Override
    public void onDenied() {
        PhotoPicker host = (PhotoPicker)target;
        String message = "上传图片与视频需要使用存储权限";
        DialogHelper.showPermissionTip(host.activity, message);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Kind 9 treats target as an SwpActivity; every other kind treats it as an
        // ActivityFragment.
        switch (kind) {
            case 9:
                SwpActivity wish = (SwpActivity) target;
                // With no web view, both the reload and the end of the refresh are skipped.
                if(wish.webView!=null){
                    if(!TextUtils.isEmpty(wish.url)){
                        com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop.loadUrl(wish.webView, wish.url);
                        wish.webView.loadUrl(wish.url);
                        // Only a url containing "firstForm" gets a new keyboard listener bound to
                        // the refresh layout, stored on the activity, with a TaggedHolder tagged 0
                        // queued on it.
                        if(wish.url.contains("firstForm")){
                            SoftKeyboardListener keyboardListener = wish.keyboardListener = new SoftKeyboardListener(wish.refreshLayout);
                            keyboardListener.pendingListeners.add(new TaggedHolder(wish,  0));
                        }
                    }
                    // Runs even when the url is empty, so the refresh indicator stops although
                    // nothing was reloaded.
                    wish.refreshLayout.finishRefresh();
                }
                break;
            default:
                ActivityFragment fragment = (ActivityFragment) target;
                // Each null check (root view, web presenter, web view) ends the handling without a
                // word, and unlike kind 9 this branch never calls finishRefresh.
                if (fragment.rootView != null) {
                    String path = fragment.pageUrl;
                    WebPresenter vp = fragment.webBridge;
                    if (vp != null) {
                        CustomWebView wv = vp.webView;
                        if (wv != null) {
                            // Cookies for the page url are cleared before any of the three reload
                            // paths runs.
                            wv.clearCookies(path);
                            // When logged in, the page reloads and the presenter then syncs
                            // cookies and pushes user info to the page. When logged out, an empty
                            // path falls back to a fixed url, and any other path is simply
                            // reloaded.
                            if (PassportManager.getInstance().isLoggedIn()) {
                                com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop.loadUrl(wv, path);
                                wv.loadUrl(path);
                                vp.syncCookies(path);
                                vp.pushUserInfoToJs();
                            } else if (TextUtils.isEmpty(path)) {
                                String url = "https://t.magazine.example/I7Z7";
                                com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop.loadUrl(wv, url);
                                wv.loadUrl(url);
                            } else {
                                com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop.loadUrl(wv, path);
                                wv.loadUrl(path);
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * Hides the video cover, since 4 is View.INVISIBLE. onStart hides it in the same way, and
     * release() sets 0, View.VISIBLE, to show it again.
     */
    @Override
    public void error() {
        ((VideoDetailActivity) target).videoController.coverView.setVisibility(4);
    }

    @Override
    public String toString() {
        // Only kind 10 gives the custom text with target embedded; every other kind uses
        // Object.toString.
        switch (kind) {
            case 10:
                return "ApiID [call=null, mtopContext=" + target + "]";
            default:
                return super.toString();
        }
    }

    @Override
    public void onStart() {
        ((VideoDetailActivity) target).videoController.coverView.setVisibility(4);
    }

    @Override
    public void release() {
        ((VideoDetailActivity) target).videoController.coverView.setVisibility(0);
    }

    /**
     * Playing-state changes are ignored, so the cover follows only start, error and release.
     */
    @Override
    public void onPlayingChanged(boolean isPlaying) {
    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public void onTabReselected(int tab) {
    }

    @Override
    public void onTabSelected(int tab, int tabPosition) {
        TabSwitchTask task = (TabSwitchTask) target;
        // The privacy-agreement step runs before the pager moves. Both tab arguments are ignored,
        // and the pager goes to IndexActivity.currentTab.
        AppBootstrap.requirePrivacyAgreement(task.activity);
        task.activity.bottomBar.setCurrentItem(IndexActivity.currentTab);
    }

    /**
     * Clears slot 0 of the boolean array held in target, then counts down AppConfig.latch, so any
     * thread waiting on that latch can go on. The blocker argument is ignored.
     */
    public void signalDone(int blocker) {
        ((boolean[]) target)[0] = false;
        AppConfig.latch.countDown();
    }

    /**
     * After scrolling, scrollOffset is clamped to [-height, height] and the scroller is stopped
     * at the limit. For example, with height 300 an offset of 420 becomes 300, and -350 becomes
     * -300.
     */
    public void onScroll(int delta) {
        WheelView wheel = (WheelView) target;
        // The wheel scrolls by delta first, and the clamp below then corrects whatever offset that
        // produced.
        WheelView.scroll(wheel, delta);
        int height = wheel.getHeight();
        if (wheel.scrollOffset > height) {
            wheel.scrollOffset = height;
            // Stopping the scroller at the limit keeps an ongoing fling from pushing the offset
            // past the bound again.
            wheel.scroller.forceFinished(true);
        } else {
            int minOffset = -height;
            if (wheel.scrollOffset < minOffset) {
                wheel.scrollOffset = minOffset;
                wheel.scroller.forceFinished(true);
            }
        }
    }

    /**
     * Without a banner ad the splash finishes at once. With one, the ad's pauseCurrentVideo() is called instead
     * and the splash is not finished here.
     */
    public void skipAd() {
        SplashModel m = (SplashModel) target;
        // getChildAt(0) gives null when the root layout is empty, so the log line can show null
        // without failing.
        String message = "skipAd: " + m.rootLayout.getChildAt(0);
        android.util.Log.e("SplashModel", message);
        QuabevikBannerAd ad = m.bannerAd;
        if (ad == null) {
            m.finishAd();
        } else {
            ad.pauseCurrentVideo();
        }
    }

    /**
     * Builds an instance through the no-arg Constructor held in target, turning each reflective
     * failure into a RuntimeException. For InvocationTargetException the exception the constructor
     * itself threw is attached as the cause, not the wrapper.
     */
    @Override
    public Object construct() {
        Constructor con = (Constructor) target;
        try {
            return con.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(con) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(con) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            // An access failure is reported with a longer message about reflection access
            // filtering, with the original exception as the cause.
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected IllegalAccessException occurred (Gson ");
            sb.append("2.10.1");
            sb.append("). Certain ReflectionAccessFilter features require Java >= 9 ");
            sb.append("to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.");
            RuntimeException re = new RuntimeException(sb.toString(), e);
            throw re;
        }
    }

    /**
     * Does nothing until the presenter reports its web view is ready. The pid "card" opens a
     * preview of a one-item list holding the url on the top activity, and every other pid saves
     * the image through the web view's permission-checked save.
     */
    public void download(String url, String pagePid) {
        WebPresenter pres = (WebPresenter) target;
        if (pres.isWebReady()) {
            String message = "doDownLoad: " + url;
            String tag = "doDownLoad";
            android.util.Log.e(tag, message);
            if ("card".equals(pagePid)) {
                ArrayList list = new ArrayList();
                list.add(url);
                SkipHelper.openPreview(AccountHelper.getTopActivity(), list, true, "0");
            } else {
                CustomWebView wv = pres.webView;
                wv.savePicWithPermission(url, true);
            }
        }
    }


    public static HttpURLConnection openConnection(String send_url)
            throws IOException, IllegalAccessException {
        if(AppConfig.isEmpty(send_url)){
            throw new IllegalAccessException("url is request");
        }
        URL url = new URL(send_url);
        HttpURLConnection uc = null;
        if (TextUtils.isEmpty(send_url) || !send_url.startsWith("https://")) {
            uc = (HttpURLConnection) url.openConnection();
        } else {
            uc = (HttpsURLConnection) url.openConnection();
        }
        return uc;
    }

    /**
     * Stores the new connection in target, so a later closeConnection() acts on it. The request's
     * url, method, body and cookie are its target, value, buffer and extra. The Cookie header is
     * set only when a cookie is present. Only the exact string "post" switches to POST;
     * any other method value stays GET.
     */
    public HttpResponse request(PushProxy pp) throws IOException, IllegalAccessException {

        target = openConnection(((String) pp.target));
        String cookie = (String) pp.extra;
        if (cookie != null) {
            ((HttpURLConnection) target).setRequestProperty("Cookie", cookie);
        }
        if ("post".equals((String) pp.value)) {
            ((HttpURLConnection) target).setRequestMethod("POST");
            ((HttpURLConnection) target).setUseCaches(false);
            ((HttpURLConnection) target).setDoInput(true);
            ((HttpURLConnection) target).setDoOutput(true);
            byte[] data = (byte[]) pp.buffer;
            if (data != null) {
                // The body is written only when the buffer is non-null. The stream is flushed but
                // left open here, and closeConnection() closes it later because doOutput is set.
                DataOutputStream out = new DataOutputStream(((HttpURLConnection) target).getOutputStream());
                out.write(data);
                out.flush();
            }
        }
        // Reading the response code and body is what sends the request, so a GET here goes out
        // with only the optional Cookie header.
        HttpResponse rea = readResponse((HttpURLConnection) target);
        return rea;
    }

    /**
     * Kind 1 always closes the loading dialog and toasts the message. Kind 3 hides loading and
     * shows the message only while the activity is not finishing. Any other kind hands the message
     * to the bind presenter.
     */
    @Override
    public void onFailure(Object requester, String message) {
        switch (kind) {
            case 1:
                FindPswActivity findActivity = (FindPswActivity) target;
                findActivity.loadingDialog.dismiss();
                CommonUtils.showToast(findActivity, message);
                break;
            case 3:
                PhoneCodeLoginActivity loginActivity = (PhoneCodeLoginActivity) target;
                if (!loginActivity.isFinishing()) {
                    loginActivity.hideLoading();
                    CommonUtils.showMessage(message);
                }
                break;
            default:
                BindAccountPresenter presenter = (BindAccountPresenter) target;
                presenter.onBindFailure(message);
                break;
        }
    }

    @Override
    public void onSuccess(Object requester) {
        switch (kind) {
            case 1:
                FindPswActivity findActivity = (FindPswActivity) target;
                // The dialog is dismissed before the finishing check, so it is closed even when
                // the activity is already going away.
                findActivity.loadingDialog.dismiss();
                if (findActivity.isFinishing()) {
                    break;
                }
                String emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
                String strEmail = findActivity.account;
                Pattern pattern = Pattern.compile(emailPattern);
                if (pattern.matcher(strEmail).matches()) {
                    String message = findActivity.getString(R.string.str_email_send_success);
                    CommonUtils.showToast(findActivity, message);
                    Intent localIntent = new Intent(findActivity, EmailFindPasswordActivity.class);
                    findActivity.startActivity(localIntent);
                } else {
                    String message = findActivity.getString(R.string.str_sms_send_success);
                    CommonUtils.showToast(findActivity, message);
                    // The requester's toString() result is kept on the activity and passed on with
                    // the phone and start_timer set to true.
                    findActivity.data = requester.toString();
                    Intent localIntent = new Intent(findActivity, MobileFindPasswordActivity.class);
                    localIntent.putExtra("data", findActivity.data);
                    localIntent.putExtra("mPhone", findActivity.account);
                    localIntent.putExtra("start_timer", true);
                    findActivity.startActivity(localIntent);
                }
                break;
            case 3:
                PhoneCodeLoginActivity loginActivity = (PhoneCodeLoginActivity) target;
                if (!loginActivity.isFinishing()) {
                    loginActivity.hideLoading();
                    String message = "登录成功";
                    CommonUtils.showMessage(message);
                    // After the success message, the login state is reset using this activity.
                    LoginManager.getInstance().getClass();
                    LoginManager.resetLoginState(loginActivity);
                }
                break;
            default:
                // Any kind other than 1 and 3 reports success to the bind presenter.
                BindAccountPresenter presenter = (BindAccountPresenter) target;
                presenter.onBindSuccess();
                break;
        }
    }

    /**
     * Reads the whole body in 1024-byte chunks and decodes it with the Content-Encoding header's
     * value, or utf-8 when that is empty, switching to GB2312 when AppConfig.prefersGb2312 says
     * so. An empty body leaves body null. For error statuses HttpURLConnection.getInputStream
     * throws, so an IOException is raised and no response is returned.
     */
    public static HttpResponse readResponse(HttpURLConnection conn)
            throws IOException {
        int statusCode = conn.getResponseCode();
        String charset = conn.getContentEncoding();
        if(AppConfig.isEmpty(charset)){
            charset = "utf-8";
        }
        InputStream input = conn.getInputStream();
        ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = input.read(buffer)) != -1) {
            boutput.write(buffer, 0, read);
        }
        byte[] data = boutput.toByteArray();
        String resultStr = null;
        if (data != null && data.length != 0) {
            resultStr = new String(data, AppConfig.prefersGb2312(charset) ? "GB2312"
                    : charset);
        }


        // The header map is stored as the connection returns it, keyed by header name with a list
        // of values each.
        Map<String, List<String>> headerFields = conn.getHeaderFields();
        HttpResponse response = new HttpResponse();
        response.body = resultStr;
        response.headers = headerFields;
        response.statusCode = statusCode;

        return response;
    }


    /**
     * Does nothing when target is null; otherwise target must already hold the connection
     * request() stored, since it is cast to HttpURLConnection. Streams are closed only for the
     * directions the connection enabled.
     */
    public void closeConnection() throws IOException {
        if (target != null) {
            ((HttpURLConnection) target).disconnect();
            if (((HttpURLConnection) target).getDoInput()) {
                ((HttpURLConnection) target).getInputStream().close();
            }
            if (((HttpURLConnection) target).getDoOutput()) {
                ((HttpURLConnection) target).getOutputStream().close();
            }
        }
    }

    /**
     * Only code 1000 with a "token" field in the JSON result passes that token on and returns.
     * Every other outcome, including a bad JSON body or a missing token, hides the loading view
     * and then calls authenticateMobile("") unless the code is 1011. For example, code 1011 only
     * hides the loading view.
     */
    @Override
    public void getOneKeyLoginStatus(int code, String result) {
        android.util.Log.e("SYLoginHelper", "getOneKeyLoginStatus: code =" + code + "  msg=" + result);
        SessionManager vm = (SessionManager) target;
        if (code == 1000) {
            try {
                JSONObject json = new JSONObject(result);
                String resultstatic = "token";
                if (json.has(resultstatic)) {
                    String token = json.getString(resultstatic);
                    vm.authenticateMobile(token);
                    return;
                }
            } catch (Exception e) {
                android.util.Log.e("SYLoginHelper", "getOneKeyLoginStatus jsonException : " + e.toString());
            }
        }
        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
        android.util.Log.e("SYLoginHelper", "getOneKeyLoginStatus solveCode: " + code);
        if (code != 1011) {
            vm.authenticateMobile("");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks the article API for the next items: cid is fixed at "1000" and page is the model's
        // current page as text. The model receives the response as ReadArticleBean with request
        // type 1, and the page is not advanced here.
        VideoFragment vf = (VideoFragment) target;
        ArticleListModel model = vf.videoPresenter;
        model.getClass();
        HashMap map = new HashMap();
        map.put("cid", "1000");
        map.put("page", model.page + "");
        ApiClient.postRequest("https://event.magazine.example/mini/v4/api/article", model, map, ReadArticleBean.class, 1);
    }

    /**
     * Declining the dialog does nothing.
     */
    @Override
    public void onNegative() {
    }

    /**
     * On confirm, share parameters are built from the AboutActivity's text, title, icon bitmap and
     * url, with share type 4, and then shared through the WeChat client.
     */
    @Override
    public void onPositive() {
        AboutActivity ab = (AboutActivity) target;
        ShareUtil su = ab.shareManager;
        ShareUtil shareUtil = su;
        shareUtil.getClass();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(4);
        shareParams.setText(ab.shareDispatcher);
        shareParams.setTitle(ab.shareTitle);
        shareParams.setImageData(ab.iconBitmap);
        shareParams.setUrl(ab.shareUrl);
        // If the WeChat platform is unavailable, ShareUtil.onShareFailed() runs and nothing is
        // shared. Otherwise AboutActivity receives the share results.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform == null) {
            ShareUtil.onShareFailed();
            return;
        }
        platform.setPlatformActionListener(ab);
        su.shareWithWechatClient(platform, shareParams);
    }

    @Override
    public void onAppData(MAtrixAppData intent) {
        BackgroundTask run = (BackgroundTask) target;
        Application app = (Application) run.payload;
        SdkInitializer.init(app, true);
    }

    /**
     * Refreshes the given passport manager; neither kind nor target is used.
     */
    @Override
    public void attach(PassportManager passportManager) {
        passportManager.refresh();
    }

    /**
     * Zips the named files under rootPath into the File held in target, as set by the one-argument
     * String constructor. Parent folders are created only when the destination is missing. Names
     * are joined with "/", names that do not exist are skipped, and each kept file or folder goes
     * in at the root of the archive.
     */
    public void zipFiles(String rootPath, ArrayList<String> fileNames) throws IOException {
        File dest = (File) target;
        if (!dest.exists()) {
            dest.getParentFile().mkdirs();
        }
        ArrayList<File> files = new ArrayList<>();
        Iterator it = fileNames.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String fileName = (String) it.next();
            File file = new File(rootPath + "/" + fileName);
            if (file.exists()) {
                files.add(file);
            }
        }
        // The output is buffered 1048576 bytes (1 MiB) at a time, and the archive is complete only
        // after out.close() writes its central directory.
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dest), 1048576));
        Iterator fileIt = files.iterator();
        while (fileIt.hasNext()) {
            addToZip(out, (File) fileIt.next(), "");
        }
        out.close();
    }

    public static void addToZip(ZipOutputStream out, File file, String dir) throws IOException {
        int count;
        // A blank dir gives just the file name; otherwise the dir, the platform separator and the
        // name. For example, dir "" and file "a.txt" give "a.txt", and dir "logs" gives
        // "logs/a.txt" where the separator is "/".
        String addDir = dir + (dir.trim().length() == 0 ? "" : File.separator) + file.getName();
        if (file.isDirectory()) {
            // Folders get no entry of their own: their children are added with the longer path, so
            // an empty folder leaves nothing in the archive.
            File[] listFiles = file.listFiles();
            int length = listFiles.length;
            for (int i = 0; i < length; i++) {
                addToZip(out, listFiles[i], addDir);
            }
        } else {
            DebugLogger.i("ZipTask", "current file " + addDir + "/" + file.getName() + " size is " + (file.length() / 1024) + "KB");
            // Only files under 10485760 bytes (10 MiB) are written; larger files are logged above
            // but get no entry.
            if (file.length() < 10485760) {
                byte[] data = new byte[1048576];
                BufferedInputStream input = new BufferedInputStream(new FileInputStream(file), 1048576);
                out.putNextEntry(new ZipEntry(addDir));
                while (true) {
                    int read = input.read(data);
                    count = read;
                    if (read == -1) {
                        break;
                    }
                    out.write(data, 0, count);
                }
                input.close();
                out.flush();
                out.closeEntry();
            }
        }
    }

    /**
     * Passes each rectangle the overlay reports straight to the gesture crop view.
     */
    @Override
    public void onCropRectUpdated(RectF cropRect) {
        ((MyUcropView) target).mGestureCropImageView.setCropRect(cropRect);
    }

    /**
     * Downloads url into dir/fileName with a 3000 ms connect and 5000 ms read timeout, returning
     * the file or null. A 302 is first read through readResponse, then followed by calling this
     * method again with the first Location header value. Any other non-200 status is logged and
     * gives null. An existing file of that name is deleted before writing. Any Throwable is traced
     * and gives null, and the finally block closes whichever streams were opened.
     */
    public static File downloadFile(String url, File dir, String fileName) {
        HttpURLConnection conn;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            conn = openConnection(url);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() == 302) {
                HttpResponse httpResponse = readResponse(conn);
                return downloadFile((String) ((List) ((Map) httpResponse.headers).get("Location")).get(0), dir, fileName);
            }
            if (conn.getResponseCode() != 200) {
                StringBuilder sb = new StringBuilder();
                sb.append("load file back not 200");
                sb.append(conn.getResponseCode());
                KeplerLog.debug("kepler", sb.toString());
                return null;
            }
            is = conn.getInputStream();
            File file = new File(dir, fileName);
            SdkUtils.deleteFile(file);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                fos.write(buf, 0, len);
            }
            fos.flush();
            try {
                fos.close();
                is.close();
            } catch (Exception e) {
            }
            return file;
        } catch (Throwable exception) {
            KeplerLog.trace(exception);
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the identity transformation when the resource type already accepts the decoded type;
     * for example, decoded Integer with resource Number qualifies since
     * Number.isAssignableFrom(Integer). Otherwise it returns the first entry, in list order, whose
     * from-class accepts the decoded type and whose to-class fits the resource type, and it throws
     * when none does. It is synchronized on this dispatcher with getTranscoders.
     */
    public synchronized ResourceTransformation getTranscoder(Class decodedClass, Class resourceClass) {
        ArrayList<TranscoderEntry> transcoderEntry = (ArrayList<TranscoderEntry>)target;
        if (resourceClass.isAssignableFrom(decodedClass)) {
            return GifBytesTransformation.IDENTITY;
        }

        for (TranscoderEntry entry : transcoderEntry) {
            if (!entry.fromClass.isAssignableFrom(decodedClass) ||
                    !resourceClass.isAssignableFrom(entry.toClass)) {
                continue;
            }
            return entry.transcoder;
        }

        throw new IllegalArgumentException("No transcoder registered to transcode from " + decodedClass
                + " to " + resourceClass);
    }

    /**
     * Same matching as getTranscoder, but it never throws. The result holds resourceClass once for
     * the identity case, once per matching entry otherwise, and is empty when nothing matches.
     */
    public synchronized ArrayList getTranscoders(Class decodedClass, Class resourceClass) {
        ArrayList<TranscoderEntry> transcoderEntry = (ArrayList<TranscoderEntry>)target;
        List<Class<?>> result = new ArrayList<>();
        if (resourceClass.isAssignableFrom(decodedClass)) {
            result.add(resourceClass);
            return (ArrayList)result;
        }

        for (TranscoderEntry entry : transcoderEntry) {
            if (!entry.fromClass.isAssignableFrom(decodedClass) ||
                    !resourceClass.isAssignableFrom(entry.toClass)) {
                continue;
            }
            result.add(resourceClass);
        }
        return (ArrayList)result;
    }

    /**
     * General form: the caller is responsible for matching target's type to the methods that will
     * be called.
     */
    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15 with a File target, the destination zipFiles writes.
     */
    public ActionDispatcher(String path) {
        this.kind = 15;
        target = new File(path);
    }

    /**
     * Kind 22 for one-key login: only the session manager is kept as target, and the controller
     * argument is not stored.
     */
    public ActionDispatcher(PassportController pc,SessionManager vm) {
        this.kind = 22;
        target = vm;
    }

    /**
     * Kind 19 with an empty list, the entry list the transcoder lookups search.
     */
    public ActionDispatcher() {
        this.kind = 19;
        target = new ArrayList();
    }

    /**
     * Leaves target null, which closeConnection() handles and request() replaces.
     */
    public ActionDispatcher(int kind) {
        this.kind = kind;
    }
}
