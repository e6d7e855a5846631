/*
 * Routes many unrelated callback interfaces through one class. Each constructor fixes [kind] and
 * puts in [target] the object the callbacks act on, and most callback methods cast target to the
 * type they expect and forward to it, so a callback must be paired with an instance whose target
 * has that type or the cast throws ClassCastException. Some constructors build their own target: a
 * pooled-entry deque, a tracker subject map or a host list. Kind 28 keeps an upload result and
 * hands the outcome to the main thread, and handleOpenInfo consumes an OpenInfoBean once and then
 * clears target.
 */
package com.braneza.voguemini.utils.helper

import agreement.AgreementState
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.activity.result.ActivityResultCallback
import app.matrix.callback.AppDataCallback
import auth.AuthManager
import app.model.PhotoPicker
import app.model.WebPresenter
import com.quabevik.main.AdListener
import com.quabevik.main.QuabevikBannerAd
import com.alibaba.alibclinkpartner.smartlink.data.MAtrixAppData
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.dorlador.passport.bean.PassportBean
import com.dorlador.passport.bean.User
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.braneza.voguemini.activity.IndexActivity
import com.braneza.voguemini.activity.passport.LoginEntryActivity
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity
import com.braneza.voguemini.activity.search.SearchActivity
import com.braneza.voguemini.activity.setting.AboutActivity
import com.braneza.voguemini.activity.video.VideoPlayerActivity
import com.braneza.voguemini.activity.web.LeftWebViewActivity
import com.braneza.voguemini.activity.web.TitleWebViewActivity
import com.braneza.voguemini.bean.OpenInfoBean
import com.braneza.voguemini.bean.UpFileBean
import com.braneza.voguemini.fragment.FunFragment
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment
import com.braneza.voguemini.fragment.search.SearchMgz
import privacy.agreement.ui.AgreeChangeListener
import com.kepler.jd.sdk.JdView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.snowplowanalytics.snowplow.configuration.SubjectConfiguration
import dialog.DialogCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import feedback.FeedbackCallback
import holder.ItemHolder
import imageutil.PoolUtils
import java.io.IOException
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Locale
import jobs.UiJob
import linkpartner.LinkPartnerConfig
import linkpartner.LinkPartnerSdk
import tracker.config.LogUtils
import logging.TrackerLog
import login.LoginView
import net.HttpResult
import onekey.OneKeyLogin
import org.json.JSONException
import org.json.JSONObject
import passport.PassportService
import app.ui.event.CameraPermissionClickListener
import picker.OnPickListener
import player.PlayerCallback
import pool.PoolEntry
import presenter.LoadView
import refresh.PagingView
import request.BaseRequest
import screen.ScreenSize
import launch.LaunchState
import support.AdManager
import support.Navigator
import support.OnResultListener
import support.UploadItem
import support.UploadQueue
import support.UploadTask
import tasks.PostTask
import app.toast.ToastUtils
import app.device.EventTracker
import app.device.TrackEvent
import upload.UploadRequest

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] holds the object it works on.
 */
class CallbackDispatcher : OnResultListener, OnPickListener, ObjectConstructor<Any?>,
    PlayerCallback, OnLoadMoreListener, player.callback.ErrorCallback, app.navigation.UploadListener, ActivityResultCallback<Any?>,
    AgreeChangeListener, app.crypto.Callback, AppDataCallback, FeedbackCallback, AdListener,
    DialogCallback, OnRefreshListener, app.navigation.DialogActions, com.braneza.voguemini.view.ItemListener,
    permission.PermissionCallback, app.task.TokenCallback,
    OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
    /**
     * target的类型标识
     */
    @JvmField
    val kind: Int

    /**
     * dispatch的目标对象
     */
    @JvmField
    var target: Any? = null

    /**
     * General form: stores the given object and kind unchanged; the callbacks below then cast
     * target to the type each one needs.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds its own target: kind 21 gets an empty deque that recycle(PoolEntry) uses as its free
     * list, and any other kind gets a fixed array of host names.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                PoolUtils.CHAR_TABLE
                target = ArrayDeque<Any?>(0)
            }

            else -> {
                //一键登录
                target = arrayOf<String?>(
                    "www.cmpassport.com",
                    "ecm.cmpassport.com",
                    "onekey.cmpassport.com",
                    "onekey1.cmpassport.com",
                    "onekey2.cmpassport.com",
                    "auth.wosms.cn",
                    "msv6.wosms.cn",
                    "card.e.189.cn",
                    "id6.me"
                )
            }
        }
    }

    /**
     * Leaves target null and ignores flag; getInstance uses this form with kind 0, so the shared
     * instance carries no target.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 20: target is the activity that onResponse later passes to AuthManager.openAuthPage.
     */
    constructor(activity: Activity) {
        this.kind = 20
        OneKeyLogin.manager
        target = activity
    }

    /**
     * Kind 24: only the LoginView is kept, as the target that onResult and onError(Throwable, Int)
     * report to; the service is not stored.
     */
    constructor(service: PassportService?, callback: LoginView?) {
        this.kind = 24
        target = callback
    }

    /**
     * Kind 8: only the upload task is kept, and onUploadFailed reads its owner's listener from it;
     * options and manager are dropped.
     */
    constructor(options: Any?, manager: Any?, task: UploadTask?) {
        this.kind = 8
        target = task
    }

    /**
     * Kind 28 reports one upload to the object store: target is the upload's context and
     * [finishBean] its result; the helper is not stored.
     */
    constructor(helper: OssUploadHelper?, bean: UpFinishBean, context: app.navigation.UploadContext) {
        this.kind = 28
        target = context
        // Stored so that onSuccess can add the object key later; onSuccess throws if this is still
        // null.
        finishBean = bean
    }

    /** The result of the kind 28 upload. */
    @JvmField
    var finishBean: UpFinishBean? = null

    /**
     * Kind 17: target becomes a map of tracker subject fields keyed by short codes. Defaults come
     * first (time zone id, display language, screen size), then the configuration's non-null
     * values overwrite them, so tz, lang and res from the configuration win over the measured
     * ones.
     */
    constructor(application: Application, configuration: SubjectConfiguration?) {
        this.kind = 17
        val map = HashMap<String, String>()
        target = map
        Calendar.getInstance().timeZone.id?.let { map["tz"] = it }
        Locale.getDefault().displayLanguage?.let { map["lang"] = it }
        // With the flag set, the size comes from the application's display metrics, e.g. 1080 by
        // 2340 gives res = 1080x2340; otherwise the window or the real display size is measured.
        if (configuration?.useContextResourcesScreenResolution == true) {
            map["res"] =
                "${application.resources.displayMetrics.widthPixels}x${application.resources.displayMetrics.heightPixels}"
        } else {
            runCatching {
                // API 30 and up read the current window bounds; earlier versions use the default
                // display's real metrics, or the system resources' metrics when no display is
                // found.
                val resolution = if (Build.VERSION.SDK_INT >= 30) {
                    val metrics: WindowMetrics =
                        application.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
                    ScreenSize(metrics.bounds.width(), metrics.bounds.height())
                } else {
                    var display: Display? = null
                    val manager = application.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                    if (manager != null) {
                        @Suppress("DEPRECATION")
                        display = manager.defaultDisplay
                    }
                    val metrics: DisplayMetrics
                    if (display != null) {
                        metrics = DisplayMetrics()
                        @Suppress("DEPRECATION")
                        display.getRealMetrics(metrics)
                    } else {
                        metrics = Resources.getSystem().displayMetrics
                    }
                    ScreenSize(metrics.widthPixels, metrics.heightPixels)
                }
                // putResolution writes into target, so the map has to be assigned before this
                // point; any failure is only logged and leaves res unset unless the configuration
                // supplies one.
                putResolution(resolution)
            }.onFailure { TrackerLog.error("e0", "Failed to set default screen resolution.") }
        }
        configuration?.let {
            it.userId?.let { userId -> map["uid"] = userId }
            it.networkUserId?.let { networkUserId -> map["tnuid"] = networkUserId }
            it.domainUserId?.let { domainUserId -> map["duid"] = domainUserId }
            it.useragent?.let { useragent -> map["ua"] = useragent }
            it.ipAddress?.let { ipAddress -> map["ip"] = ipAddress }
            it.timezone?.let { timezone -> map["tz"] = timezone }
            it.language?.let { language -> map["lang"] = language }
            // Replaces the measured size through the same putResolution path.
            it.screenResolution?.let { resolution -> putResolution(resolution) }
            it.screenViewPort?.let { viewport ->
                map["vp"] = "${viewport.width}x${viewport.height}"
            }
            it.colorDepth?.let { dep -> map["cd"] = dep.toInt().toString() }
        }
        TrackerLog.debug("e0", "Subject created successfully.")
    }

    /**
     * Never returns: it throws JsonIOException with target as the message, so target must be a
     * String or null.
     */
    override fun construct(): Any? {
        throw JsonIOException(target as String?)
    }

    /**
     * Returns quietly when the fragment's host is gone; otherwise it runs a runnable built from
     * this dispatcher, mode 4 and the message on the activity's UI thread.
     */
    override fun onToken(message: String?) {
        val fragment: SlideDialogFragment = target as SlideDialogFragment
        if (fragment.isHostUnavailable()) {
            return
        }
        fragment.activity!!.runOnUiThread(com.google.common.util.concurrent.MultiTaskRunnable(this, 4, message, false))
    }

    override fun delete() {
    }

    /**
     * Appends the entries as key=value pairs, separated by the joiner's separator.
     */
    @Throws(IOException::class)
    fun appendQueryParams(appendable: StringBuilder, entries: Iterator<*>) {
        // target must be a Guava Joiner; with a joiner on "&" and entries a→1, b→2, the builder
        // gets a=1&b=2.
        @Suppress("UNCHECKED_CAST")
        (target as com.google.common.base.Joiner).withKeyValueSeparator("=")
            .appendTo(appendable, entries as Iterator<Map.Entry<*, *>>)
    }

    /**
     * Kind 24 path: passes the error and its type to BaseRequest.handleError together with the
     * stored LoginView.
     */
    override fun onError(e: Throwable?, errorType: Int) {
        BaseRequest.handleError(target as LoginView, e, errorType)
    }

    /**
     * Posts a PostTask built from this dispatcher to the JdView's message queue and returns true
     * without waiting for it to run.
     */
    fun postUpdate(): Boolean {
        val task = PostTask(this, 1)
        (target as JdView).post(task)
        return true
    }

    /**
     * Does not use target; it only asks the view for its next page.
     */
    fun attach(view: PagingView) {
        view.loadNext()
    }

    /**
     * Kind 8: ignores both exceptions and tells the task owner's listener, if one is set, that the
     * upload was skipped; request must be an UploadRequest or the cast throws.
     */
    fun onUploadFailed(request: BaseRequest, clientException: ClientException?, serviceException: ServiceException?) {
        val crash: UploadRequest = request as UploadRequest
        target.let {
            val ui = (it as UploadTask).owner
            val view = ui.listener
            if (null != view) {
                view.onSkipped()
            }
        }
    }

    /**
     * Kind 28: the store answers on its own thread, so the result, with the stored object's key,
     * goes on the main thread to the consumers of the token path.
     */
    override fun onSuccess(request: ResumableUploadRequest, result: ResumableUploadResult?) {
        // The bean set by the kind 28 constructor gets the stored object's key before it is handed
        // on.
        val bean = finishBean!!
        bean.aliPath = request.objectKey
        AndroidSchedulers.mainThread().scheduleDirect {
            // Mode 0 of UploadResultConsumer is used for success here, and onFailure uses mode 1.
            UploadResultConsumer(target as app.navigation.UploadContext, 0).accept(bean)
        }
    }

    override fun onFailure(request: ResumableUploadRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        // The client exception is preferred; the service exception is used only when the client
        // one is null, and if both are null then null is passed on.
        val error: Throwable? = clientException ?: serviceException
        AndroidSchedulers.mainThread().scheduleDirect {
            UploadResultConsumer(target as app.navigation.UploadContext, 1).accept(error)
        }
    }

    /**
     * Forwards the failure message to the LoadView target; response is not used.
     */
    fun onMessage(response: Any?, message: String?) {
        (target as LoadView).onLoadFailed(message)
    }

    /**
     * Synchronized because ArrayDeque is not thread-safe. The entry's key and value are cleared
     * before it goes back, so the pool holds no stale references; target must be the kind 21
     * deque.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun recycle(value: PoolEntry) {
        value.key = null
        value.value = null
        (target as ArrayDeque<PoolEntry>).offer(value)
    }

    /**
     * Reports success to the LoadView target without reading the response.
     */
    fun onSuccess(response: Any?) {
        (target as LoadView).onLoadSuccess()
    }

    private fun noop() {
    }

    override fun onAdLoaded(quabevikBannerAd: QuabevikBannerAd?) {
        //do nothing
    }

    /**
     * Counts the shown ad, records it in AdManager's shown list and asks the AdManager target for
     * the next ad.
     */
    override fun onAdShown(quabevikBannerAd: QuabevikBannerAd?) {
        AdManager.loadedCount += 1
        AdManager.shownAds.add("1464")
        (target as AdManager).showNext()
    }

    /**
     * Counts this ad as well, frees the banner's resources and then moves on to the next ad, as
     * onAdShown does.
     */
    override fun onAdProgress(quabevikBannerAd: QuabevikBannerAd?, progress: Int) {
        AdManager.loadedCount += 1
        quabevikBannerAd?.releaseResources()
        (target as AdManager).showNext()
    }

    override fun onAdPlaying() {

    }

    override fun onAdError() {
    }

    override fun error(e: Throwable?) {
        //do nothing
    }

    /**
     * Kind 20: if the body fails to parse as JSON, nothing more happens. Error code 0 stores the
     * token on the shared manager and opens the returned URL in the target activity; any other
     * code is logged and reported to the manager. Missing fields read as 0 or an empty string, so
     * a body of {} counts as success with an empty token and URL.
     */
    override fun onResponse(response: app.http.HttpResponse) {
        // The body must be a String; any other type throws here, before the try.
        val content = response.body as String
        var json: JSONObject? = null
        var errCode = 0
        try {
            json = JSONObject(content)
            errCode = json.optInt("errcode")
        } catch (e: JSONException) {
            LogUtils.error("kepler", "getAuthorizationProtocol, JSONException:" + e.message)
        }
        if (json != null) {
            val manager: AuthManager = OneKeyLogin.manager
            try {
                if (errCode == 0) {
                    manager.token = json.optString("onekeytoken")
                    val url = json.optString("onekeyurl")
                    try {
                        // Failures while opening the page are only printed, so the token stays
                        // set.
                        AuthManager.openAuthPage(target as Activity, url)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } else {
                    // A missing "message" reads as an empty string, so notifyError is still
                    // reached in that case.
                    val msg = json.optString("message")
                    LogUtils.error("kepler", "getAuthorizationProtocol err, errorCode $errCode $msg")
                    manager.notifyError(errCode)
                }
            } catch (e: JSONException) {
                LogUtils.error("kepler", "getAuthorizationProtocol, JSONException:" + e.message)
            }
        }
    }

    /**
     * Re-initialises the link partner SDK with the config's application. The second argument is
     * true when the stored version differs from the reported one, e.g. stored 1.0 and reported 1.1
     * gives true; two null versions count as equal.
     */
    override fun onAppData(matrixAppData: MAtrixAppData) {
        val upgrade = TextUtils.equals(
            LinkPartnerSdk.appData.version,
            matrixAppData.version
        )
        LinkPartnerSdk.init(((target as LinkPartnerConfig).application as Application), !upgrade)
    }

    /**
     * On success the user is kept first; then a user whose mobile is empty or "0" goes to onBindPhone and onSuccess is not
     * called. Otherwise onSuccess gets the bean status. A failed response must also be a
     * PassportBean.
     */
    override fun onResult(code: Int, result: Any?) {
        // The raw string is parsed once so that both branches work on the same response object.
        val response: Any? = BaseRequest.parse(result as String?)
        val match: Boolean =
            HttpResult.getInstance().isSuccess(code, response)
        val callback = target as LoginView
        if (match) {
            // The response is saved before the phone check, so a user who is sent to onBindPhone
            // is already stored.
            account.PassportHelper.save(response)
            val user: User? = BaseRequest.getUser(response)
            if (null != user) {
                val phone = user.mobile
                if (TextUtils.isEmpty(phone)
                    || "0".equals(phone, ignoreCase = true)
                ) {
                    (response as PassportBean).status
                    callback.onBindPhone(user.signature)
                    return
                }
            }
            callback.onSuccess((response as PassportBean).status)
        } else {
            val bean: PassportBean =
                response as PassportBean
            callback.onFailure(bean.code, bean.message)
        }
    }

    /**
     * Records the new type for this holder's position in the adapter's selection map; onDataLoaded
     * writes 1 the same way.
     */
    override fun onItemChanged(type: Int) {
        (target as ItemHolder).adapter.selectedStates.put((target as ItemHolder).layoutPosition, type)
    }

    /**
     * Acts only while an upload is marked as running: it clears the flag first, then passes the
     * path to the page's uploadPhotoPath function, so a second call for the same upload does
     * nothing.
     */
    override fun onSuccess2(path: String?) {
        (target as WebPresenter).run {
            if (isUploading()) {
                setUploading(false)
                webView.evaluateJs("uploadPhotoPath", path)
            }
        }
    }

    /**
     * Logs the code and message, then reports the code to the shared one-key manager, the same
     * path as a non-zero errcode in onResponse.
     */
    override fun onError(error: Int, errorMsg: String?) {
        LogUtils.error("kepler", "getAuthorizationProtocol err, errorCode $error $errorMsg")
        OneKeyLogin.manager.notifyError(error)
    }

    /**
     * Clears the upload flag without notifying the page, so a later onSuccess2 is ignored.
     */
    override fun onSkipped() {
        (target as WebPresenter).run {
            if (isUploading()) setUploading(false)
        }
    }

    /**
     * Marks an upload as running; onSuccess2 or onSkipped clear the flag later.
     */
    override fun onStart2() {
        (target as WebPresenter).setUploading(true)
    }

    /**
     * Same host check as onToken, then runs a UiJob of mode 7 on the UI thread.
     */
    override fun error() {
        val fragment: SlideDialogFragment = target as SlideDialogFragment
        if (fragment.isHostUnavailable()) {
            return
        }
        fragment.activity!!.runOnUiThread(UiJob(this, 7))
    }

    /**
     * Puts the history entry at the clicked position into the input and searches for it; position
     * must lie inside historyList.
     */
    override fun onItemClick(position: Int) {
        val activity = target as SearchActivity
        val keyword = activity.historyList.get(position) as String
        activity.searchInputView.setTextContent(keyword)
        activity.search(keyword)
    }

    /**
     * Rebuilds the activity's video list from the media store, newest modification first, and sets
     * page state 2 before the scan. Each video is logged and given a content URI and a thumbnail
     * path if one exists; it is kept only when its size is above zero. The adapter gets the whole
     * list at the end.
     */
    override fun onGranted() {
        val activity = (target as CameraPermissionClickListener).activity
        val videoList = activity.videoList
        videoList.clear()
        activity.setPageState(2)
        val VIDEO_PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,  //视频ID
            MediaStore.Video.Media.ALBUM,  //专辑
            MediaStore.Video.Media.DISPLAY_NAME,  //视频名
            MediaStore.Video.Media.DATE_MODIFIED,  //修改时间
            MediaStore.Video.Media.DATA,  //视频路径
            MediaStore.Video.Media.SIZE,  //视频大小
            MediaStore.Video.Media.DURATION,  //视频时长
            MediaStore.Video.Media.MIME_TYPE
        )
        var uri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // API 29 and up query the external volume's URI explicitly.
        if (Build.VERSION.SDK_INT >= 29) {
            uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }
        val cursor = activity.contentResolver.query(
            uri,
            VIDEO_PROJECTION,
            null,
            null,
            MediaStore.Video.Media.DATE_MODIFIED + " DESC"
        )!!
        var album = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM)
        var id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
        var name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
        var data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
        var type = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)
        var duratio = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
        var size = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
        var updated_time = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
        while (cursor.moveToNext()) {
            val videoId = cursor.getLong(id)
            val videoName = cursor.getString(name)
            val videoPath = cursor.getString(data)
            val videoExtension = cursor.getType(type)
            val videoDuration = cursor.getLong(duratio)
            val videoSize = cursor.getLong(size)
            val videoUpdatedTime = cursor.getLong(updated_time)
            val parent_name = cursor.getString(album)
            val logTag = activity.tag
            Log.e(logTag, "=====================================> ")
            Log.e(logTag, "name: $videoName")
            Log.e(logTag, "path: $videoPath")
            Log.e(logTag, "type: $videoExtension")
            Log.e(logTag, "duration: $videoDuration")
            Log.e(logTag, "album: $parent_name")
            Log.e(logTag, "=====================================> ")
            // The row id is appended to the external content URI, e.g. id 42 adds /42.
            val contentUri = ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoId
            )
            var filepicuri: String? = null
            // Thumbnail lookup failures are swallowed, which leaves filepicuri null for that
            // video.
            try {
                val mediaProjection = arrayOf<String>(
                    MediaStore.Video.Thumbnails.VIDEO_ID,
                    MediaStore.Video.Thumbnails.DATA
                )
                // Selects the thumbnails whose video id equals this row's id; only the first match
                // is used.
                val selection = MediaStore.Video.Thumbnails.VIDEO_ID + " =" + videoId
                val cursor_info = activity.application.contentResolver.query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    mediaProjection,
                    selection,
                    null,
                    null
                )!!
                val mediaImageId: Int = cursor_info.getColumnIndexOrThrow(
                    MediaStore.Video.Thumbnails.DATA
                )
                if (cursor_info.moveToNext()) {
                    filepicuri = cursor_info.getString(mediaImageId)
                }
                cursor_info.close()
            } catch (e: Exception) {
            }
            // Rows with a size of 0 or less are left out of the list.
            if (videoSize > 0) {
                val item = UpFileBean(
                    videoName,
                    videoPath,
                    videoSize,
                    videoUpdatedTime,
                    videoDuration,
                    true,
                    contentUri,
                    filepicuri
                )
                videoList.add(item)
            }
        }
        cursor.close()
        activity.adapter.setItems(videoList)
    }

    /**
     * A null result returns early. A non-empty file path is queued as an upload item of type 5 and
     * then processed; an empty or missing path shows a toast asking the user to take the photo
     * again.
     */
    override fun onActivityResult(result: Any?) {
        val data = result as Intent? ?: return
        val path = data.getStringExtra("file")
        if (!TextUtils.isEmpty(path)) {
            (target as PhotoPicker).run {
                uploadQueue.add(UploadItem(path).apply { type = 5 })
                processImage(data.getStringExtra("file"), true)
            }
        } else {
            ToastUtils.show("图片获取失败，请重新拍照")
        }
    }

    /**
     * Pull-to-refresh reloads the fragment's data.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (target as FunFragment).requestData()
    }

    /**
     * Only kind 2 reacts, by cancelling the login helper; other kinds ignore the negative button.
     */
    override fun onNegative() {
        when (this.kind) {
            2 -> (target as LoginEntryActivity).loginHelper.onCancel()
            else -> {}
        }
    }

    /**
     * Kind 3 shows the web tip only when the form has no empty input, and only logs the tag and
     * state. Other kinds store the state on the AgreementState target for the bpp or psp tag.
     */
    override fun onAgreementToggled(tag: String?, state: Boolean) {
        when (this.kind) {
            3 -> {
                LoginRegisterActivity.loginType
                val activity = target as LoginRegisterActivity
                if (activity.hasEmptyInput(false)) {
                    activity.webTipView.visibility = View.INVISIBLE
                } else {
                    activity.webTipView.visibility = View.VISIBLE
                }
                Log.e("哈哈哈", "change: tag = $tag || state = $state")
            }

            else -> {
                val agreement = target as AgreementState
                if (tag === "bpp") {
                    agreement.bppChecked = state
                }
                if (tag === "psp") {
                    agreement.pspChecked = state
                }
            }
        }
    }

    override fun onDenied() {
    }

    /** The permission screen goes on asking after its note was shown. */
    override fun attach(p: app.passport.PassportManager) {
        p.refresh()
    }

    fun onRenew() {
    }

    /**
     * Kind 2 confirms through the login helper; any other kind treats target as an AboutActivity
     * and opens a fixed page in LeftWebViewActivity under the webUrl extra.
     */
    override fun onPositive() {
        when (kind) {
            2 -> {
                (target as LoginEntryActivity).loginHelper.onConfirm()
            }
            else -> {
                val aboutActivity =
                    target as AboutActivity
                val intent = Intent(aboutActivity, LeftWebViewActivity::class.java)
                intent.putExtra(
                    "webUrl",
                    "http://weibo.com/exampleaccount?refer_flag=1001030001_&nick=Example&is_hot=1"
                )
                aboutActivity.startActivity(intent)
            }
        }
    }

    /**
     * Loads the next page with mode 3 for the fragment's current keyword.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val fragment = target as SearchMgz
        fragment.presenter.loadData(3, fragment.keyword)
    }

    /**
     * Reads the rotation metadata from the player's video URL, which may be null. The retriever is
     * released in finally, even when setDataSource throws.
     */
    override fun getData(): Any? {
        var retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource((target as VideoPlayerActivity).videoUrl)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        } finally {
            retriever.release()
        }
    }

    /**
     * Parses the rotation text into rotateAngle; empty or non-numeric text leaves the angle
     * unchanged, e.g. "90" sets 90 and "abc" is ignored.
     */
    override fun onResult(result: Any?) {
        val key = result as String?
        if (!TextUtils.isEmpty(key)) {
            try {
                (target as VideoPlayerActivity).rotateAngle = Integer.valueOf(key)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * True only when target is an OpenInfoBean whose id and type are both non-empty.
     */
    fun isValid(): Boolean {
        val bean = target as OpenInfoBean?
        return null != bean
                && !TextUtils.isEmpty(bean.id)
                && !TextUtils.isEmpty((target as OpenInfoBean).type)
    }

    override fun shouldOverrideUrl(url: String?): Boolean {
        return false
    }

    /**
     * Opens the content an OpenInfoBean points to, starting IndexActivity first if it is not open
     * yet. Types "0" to "3" select a video, an article, an archive or a link; other types open
     * nothing. target is cleared in finally, so the bean is handled at most once and a second call
     * does nothing.
     */
    fun handleOpenInfo(context: Context) {
        val bean = target as OpenInfoBean?
        if (bean != null) {
            val action: String? = bean.type
            if (!LaunchState.isIndexOpened()) {
                Navigator.startActivity(context, IndexActivity::class.java, 0, 0)
            }
            try {
                // A non-numeric id throws here and lands in the catch, so nothing is opened, even
                // for type 3.
                val id: Int = Integer.parseInt((target as OpenInfoBean).id)
                var actionCode = -1
                // Maps the type text to a code, e.g. "2" gives 2 and "5" stays -1; a null type
                // throws and is caught below.
                when (action!!) {
                    "0" -> actionCode = 0
                    "1" -> actionCode = 1
                    "2" -> actionCode = 2
                    "3" -> actionCode = 3
                }
                when (actionCode) {
                    0 -> {
                        Navigator.openVideo(id, "", context)
                    }

                    1 -> {
                        Navigator.openArticle(context, "", id, 0, -1, 0, -1)
                    }

                    2 -> {
                        Navigator.openArchive(context, id, 0)
                    }

                    3 -> {
                        Log.e(
                            "splash", "createInfoBean skip: " + (target as OpenInfoBean).toString()
                        )
                        // With no URL, the open-casting URL is reported and marked handled.
                        // IndexActivity is then brought to the front with CLEAR_TOP and
                        // SINGLE_TOP, so an existing instance is reused and the activities above
                        // it finish.
                        if (TextUtils.isEmpty((target as OpenInfoBean).url)) {
                            Log.e(
                                "splash",
                                "createInfoBean openCastingUrl: " + OpenCastingManager.getInstance().openCastingUrl
                            )
                            reportOpenCasting(OpenCastingManager.getInstance().openCastingUrl)
                            OpenCastingManager.getInstance().handled = true
                            //需要启动IndexActivity
                            val intent = Intent().apply {
                                setClass(context, IndexActivity::class.java)
                                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                            Navigator.startIntent(context, 0, intent)
                        } else {
                            // With a URL, the link opens in TitleWebViewActivity with the
                            // Instructions flag set.
                            val webUrl: String?
                            webUrl = (target as OpenInfoBean).url
                            val intent = Intent(context, TitleWebViewActivity::class.java)
                            TitleWebViewActivity.mode
                            intent.putExtra("Instructions", true)
                            intent.putExtra("url", webUrl)
                            Navigator.startIntent(context, 0, intent)
                        }
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Log.e("splash", "skip: action skip default:" + e.toString())
            } finally {
                target = null
            }
        }
    }

    override fun onDataLoaded() {
        (target as ItemHolder).run {
            adapter.selectedStates.put(layoutPosition, 1)
        }
    }

    /**
     * Writes width x height under res in the kind 17 map, replacing any earlier value, e.g. 1080
     * by 2400 gives 1080x2400.
     */
    @Suppress("UNCHECKED_CAST")
    fun putResolution(resolution: ScreenSize) {
        val value = "${resolution.width}x${resolution.height}"
        (target as HashMap<String, String>)["res"] = value
    }

    companion object {
        @JvmField
        var INSTANCE: CallbackDispatcher? = null

        /**
         * Double-checked lazy creation: the outer check skips the lock once the instance exists,
         * and the inner check stops two threads that both passed the first check from creating two
         * instances.
         */
        @JvmStatic
        fun getInstance(): CallbackDispatcher {
            if (INSTANCE == null) {
                synchronized(CallbackDispatcher::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = CallbackDispatcher(0, false)
                    }
                }
            }
            return INSTANCE!!
        }

        @JvmStatic
        fun reportOpenCasting(url: String) {
            val utmSource: String? = Uri.parse(url).getQueryParameter("utm_source")
            val source = if (TextUtils.isEmpty(utmSource)) "" else utmSource
            TrackEvent().run {
                category = "opencasting"
                action = "app_download"
                label = source
                this.url = url
                EventTracker.track(this)
            }
        }
    }
}
