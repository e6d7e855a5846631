/*
 * A bag of static helpers used from Java through @JvmStatic: gated debug and error logging, JSON
 * and request-body building, GET and POST calls that go through RetrofitManager and RxHelper,
 * smart-link config refresh, keyboard hiding and a packed duration encoding. The only state kept
 * here is logLevel, which all three formatted log helpers read. The other helpers hold nothing
 * between calls and only read or write state kept elsewhere, such as SmartLinkConfigHolder,
 * PreferenceCache and PageTrackerGroup. The abstract members are left to subclasses and are never
 * touched by the companion.
 */
package app.util

import android.text.TextUtils
import android.util.Log
import config.AppConfig
import app.crypto.AppHelper
import app.http.AdHost
import app.http.FlingRunnable
import app.http.GalleryScrollListener
import app.linklog.LinkLogger
import app.linkpartner.SchemeInfo
import app.login3.ThreadSafeHelper
import app.message.StringHelper
import app.netcheck.PreferenceCache
import app.network2.RetrofitManager
import app.network2.RxHelper
import app.tracking.PageTrackerGroup
import app.smartlink.SmartLinkConfigHolder
import app.tracking.PageTracker
import appmonitor.ipc.ActivityTracker
import com.alibaba.alibclinkpartner.smartlink.data.SmartLinkData
import com.brilavo.tdframework.http.service.ApiService
import com.braneza.voguemini.activity.IndexActivity
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.p0.b_2
import com.meizu.stream.k_2
import io.reactivex.Observable
import java.nio.charset.Charset
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

abstract class CommonUtils {

    abstract val mediaType: AdHost

    abstract fun handleEvent(event: okio.BufferedSink)

    abstract val rawValue: Long

    companion object {
        /**
         * Starts at 0; each formatted log helper writes only when logLevel is at least its own
         * level's a() value.
         */
        var logLevel = 0

        /** The device's model name, as the upload records carry it. */
        @JvmStatic
        fun getDeviceModel(context: android.content.Context?): String {
            // The context argument is not read; a null MODEL becomes "".
            return android.os.Build.MODEL ?: ""
        }

        /** Puts a string into a JSON object; a null value is stored as "", a failing put is logged. */
        @JvmStatic
        fun putString(json: org.json.JSONObject, key: String, value: String?) {
            try {
                // A null value is stored as "" rather than left out, so the key is always present
                // after a successful put.
                json.put(key, value ?: "")
            } catch (e: org.json.JSONException) {
                Log.w("CommonUtils", "putString $key", e)
            }
        }

        @JvmStatic
        fun formatMessage(pattern: String, vararg args: Any?): String {
            // Prefixes the calling thread's name, e.g. thread "main", pattern "n=%d" and arg 3
            // give "main|n=3"; String.format uses the default locale.
            return Thread.currentThread().name + "|" + String.format(pattern, *args)
        }

        @JvmStatic
        fun createRequestBody(mediaType: AdHost?, body: String): FlingRunnable {
            var resolvedMediaType = mediaType
            var charset: Charset = GalleryScrollListener.UTF_8
            // A null media type skips this block, so the body is encoded as UTF-8 and no content
            // type is attached.
            if (resolvedMediaType != null) {
                val charsetName = resolvedMediaType.charsetName
                // Charset.forName throws on a name it cannot resolve, so that case leaves this
                // method by an exception and does not fall back to UTF-8.
                val parsedCharset = charsetName?.let { Charset.forName(it) }
                if (parsedCharset == null) {
                    // With no charset named, "; charset=utf-8" is appended to the original type's
                    // text, so the header matches the UTF-8 bytes encoded below.
                    resolvedMediaType = AdHost.parse("$mediaType; charset=utf-8")
                } else {
                    charset = parsedCharset
                }
            }

            val bytes = body.toByteArray(charset)
            // The length passed is the encoded byte count, not the string length, which differs
            // for non-ASCII text.
            return FlingRunnable(resolvedMediaType, bytes.size, bytes)
        }

        @JvmStatic
        fun normalizeScheme(schemeInfo: SchemeInfo) {
            if (!TextUtils.isEmpty(schemeInfo.scheme)) {
                // Only these two values are rewritten; every other non-empty scheme is left as it
                // is.
                when (schemeInfo.scheme) {
                    "taobao_scheme" -> schemeInfo.scheme = "taobao"
                    "tmall_scheme" -> schemeInfo.scheme = "tmall"
                }
            }
        }

        @JvmStatic
        fun logDebug(tag: String?, message: String?) {
            // Uses non-short-circuit and, so all three checks run; a null or empty tag or message
            // drops the line.
            if (k_2.c_3 and !TextUtils.isEmpty(tag) and !TextUtils.isEmpty(message)) {
                Log.d(tag, message ?: "")
            }
        }

        @JvmStatic
        fun logDebugFormatted(tag: String, pattern: String, vararg args: Any?) {
            if (logLevel >= b_2.DEBUG.a()) {
                DebugLogger.d(
                    StringHelper.join2(
                        "PushTracker->", tag
                    ), formatMessage(pattern, *args)
                )
            }
        }

        @JvmStatic
        fun printDebugTrace(tr: Throwable) {
            if (k_2.c_3) {
                // Unlike logThrowable, the trace is printed only when the k_2.c_3 flag is set.
                tr.printStackTrace()
            }
        }

        @JvmStatic
        fun logThrowable(tr: Throwable, message: String) {
            if (!AppConfig.isEmpty(message)) {
                Log.w("kepler_exception_info", message)
            }
            // The stack trace is printed every time, and the message is added only when
            // AppConfig.isEmpty reports it as non-empty.
            tr.printStackTrace()
        }

        @JvmStatic
        fun logError(tag: String?, message: String?) {
            if (k_2.c_3 and !TextUtils.isEmpty(tag) and !TextUtils.isEmpty(message)) {
                Log.e(tag, message ?: "")
            }
        }

        @JvmStatic
        fun logErrorFormatted(tag: String, pattern: String, vararg args: Any?) {
            if (logLevel >= b_2.ERROR.a()) {
                DebugLogger.e(
                    StringHelper.join2(
                        "PushTracker->", tag
                    ), formatMessage(pattern, *args)
                )
            }
        }

        @JvmStatic
        fun logVerboseFormatted(tag: String, pattern: String, vararg args: Any?) {
            if (logLevel >= b_2.VERBOSE.a()) {
                DebugLogger.i(
                    StringHelper.join2(
                        "PushTracker->", tag
                    ), formatMessage(pattern, *args)
                )
            }
        }


        @JvmStatic
        fun encodeRawDuration(normalized: Long): Long {
            // Shifts left and sets the low bit to 1, which marks the value as milliseconds, e.g. 5
            // becomes 11; toRawDuration keeps the low bit 0 for nanoseconds.
            return (normalized shl 1) + 1L
        }

        @JvmStatic
        fun fetchGet(
            map: HashMap<String, Any>?,
            apiName: String,
            clazz: Class<*>
        ): Observable<*> {
            // A new ApiService is created on every call; the base URL passed here is the same one
            // fetchPost uses.
            val api = RetrofitManager.getInstance()
                .getRetrofit("https://base/", null, true)
                .create(ApiService::class.java)
            return RxHelper.getInstance()
                .parse(api.httpGet(apiName, map?.mapValues { it.value.toString() } ?: HashMap()), clazz)
        }

        @JvmStatic
        fun updateSmartLinkConfig(cloud: SmartLinkData) {
            // The request time is saved even when the version is unchanged and nothing else is
            // updated.
            PreferenceCache.putValue(
                "last_smart_link_config_request_time",
                System.currentTimeMillis()
            )
            if (!TextUtils.equals(cloud.version, SmartLinkConfigHolder.smartLinkData.version)) {
                LinkLogger.log("ALSLConfigration", "requestSmartLinkData", "智能唤端配置请求成功：version不同，表示配置有更新  更新本地变量")

                // The holder is replaced before the check below, so that check compares the new
                // data's appConfigVersion.
                SmartLinkConfigHolder.smartLinkData = cloud
                cloud.also { PreferenceCache.putObject("smart_link_data", it) }
                if (!TextUtils.equals(SmartLinkConfigHolder.smartLinkData.appConfigVersion, SmartLinkConfigHolder.appConfig.version)) {
                    // 智能唤端版本和通用配置版本不一致时，请求最新通用配置
                    SmartLinkConfigHolder.requestAppConfig(ThreadSafeHelper(5))
                }
            }
        }

        /**
         * Closes the soft keyboard of the activity's focused view (or its window), so a page that
         * just came up is not covered by it.
         */
        @JvmStatic
        fun handleTouchEvent(activity: android.app.Activity) {
            val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager?
            val view = activity.currentFocus ?: activity.window.decorView
            // If the input method service is missing, imm is null and nothing happens; flag 0
            // passes no hide options.
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        val tabTitle: String
            get() = when (IndexActivity.currentTab) {
                0 -> "潮流"
                1 -> "活动"
                2 -> "我的"
                else -> "杂志"
            }

        @JvmStatic
        fun fetchPost(
            clazz: Class<*>,
            apiName: String,
            param: Map<String, Any>?
        ): Observable<*> {
            val api = RetrofitManager.getInstance()
                .getRetrofit("https://base/", null, true)
                .create(ApiService::class.java)
            return RxHelper.getInstance()
                .parse(api.httpPost(apiName, param?.mapValues { it.value.toString() } ?: HashMap()), clazz)
        }

        @JvmStatic
        fun registerCallback(tracker: PageTracker) {
            val registry = PageTrackerGroup.getInstance()
            // Writes to trackers are guarded by registry.lock; other users of the list must hold
            // it too.
            synchronized(registry.lock) {
                registry.trackers.add(tracker);
            }
        }

        @JvmStatic
        fun toRawDuration(value: Int, unit: DurationUnit): Long {
            // Units from NANOSECONDS up to SECONDS always fit as nanoseconds for an Int value:
            // even Int.MAX_VALUE seconds is about 2.1e18 ns, below the limit used for larger
            // units.
            return if (unit <= DurationUnit.SECONDS) {
                val ms = ActivityTracker.convertDurationUnit(value.toLong(), unit, DurationUnit.NANOSECONDS)
                // Despite its name, ms holds nanoseconds here; shifting left leaves the low bit 0,
                // which is the nanosecond tag.
                ms shl 1
            } else {
                val ms = value.toLong()
                // largest value in the given unit that still fits as nanoseconds
                val maxMsInLong = ActivityTracker.convertDurationUnit(
                    4611686018426999999L,
                    DurationUnit.NANOSECONDS,
                    unit
                )
                // Values inside the range keep nanosecond precision and the 0 tag.
                if (ms in -maxMsInLong..maxMsInLong) {
                    val ns = ActivityTracker.convertDurationUnit(ms, unit, DurationUnit.NANOSECONDS)
                    ns shl 1
                } else {
                    // Values outside the range are converted to milliseconds, clamped by
                    // AppHelper.clampToSafeLong, and then tagged with the low bit 1.
                    val clamped = AppHelper.clampToSafeLong(DurationUnit.MILLISECONDS.toTimeUnit().convert(ms, unit.toTimeUnit()))
                    encodeRawDuration(clamped)
                }
            }
        }
    }


}
