/*
 * Gathers static helpers for the push and trade code: copying streams, building and installing a
 * shared tracker, reading and writing one private preferences file, checking a time-stamped token
 * for expiry, and converting between Kotlin maps and lists and org.json objects. initPushTracker
 * drives the tracker path: it builds a config with buildStaticsConfig, passes it to createTracker
 * and keeps the result in the shared tracker field. The expiry check runs isValidTokenFormat first
 * and only then slices bytes with subBytes. mapToJson, jsonToMap and jsonArrayToList call into
 * each other for nested values.
 */
package app.receiver

import analytics.AnalyticsTracker
import android.content.Context
import app.auth.callback.AuthCallback
import app.auth.callback.PushTagHolder
import com.braneza.voguemini.utils.helper.AdNotificationStore
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.NotificationService
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import functions.TwoArgAction
import sdkversion.SdkVersion
import statistics.TrackerConfig
import statistics.TrackerExecutor
import statisticsconfig.StaticsConfigBuilder
import suppression.AddSuppressedMethod
import trackerbuilder.TrackerConfigBuilder
import trackerlog.TrackerLogger
import trade.TradeLogger
import tradeinfo.AppCache
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * All state sits in process-wide fields, so every caller shares one tracker.
 */
object AppUtils {
    /**
     * Volatile so that the unlocked first null check in initPushTracker sees a tracker fully
     * published by another thread.
     */
    @Volatile
    @JvmField
    var tracker: AdNotificationStore? = null

    @JvmField
    var handler: EventReceiver? = null

    @JvmField
    var counter: Int = 0

    /**
     * Copies input to output through 8192-byte buffers and returns the number of bytes written. An
     * IOException during the copy is logged, not thrown, so the count then covers only the bytes
     * copied before the failure. Each stream is closed in its own try, so a failing close does not
     * skip the other.
     */
    @JvmStatic
    fun copyStream(input: InputStream, output: FileOutputStream): Int {
        val BUFFER_SIZE = 8192
        val buffer = ByteArray(BUFFER_SIZE)
        val `in` = BufferedInputStream(input, BUFFER_SIZE)
        val out = BufferedOutputStream(output, BUFFER_SIZE)
        var count = 0
        try {
            var n = 0
            // read returns -1 only at end of stream, and n can be smaller than the buffer, so only
            // n bytes are written each pass.
            while (`in`.read(buffer, 0, BUFFER_SIZE).also { n = it } != -1) {
                out.write(buffer, 0, n)
                count += n
            }
            out.flush()
        } catch (e: IOException) {
            DebugLogger.e("ZipExtractTask", "Extracted IOException:" + e.toString())
        } finally {
            try {
                out.close()
            } catch (e: IOException) {
                DebugLogger.e(
                    "ZipExtractTask",
                    "out.close() IOException e=" + e.toString()
                )
            }
            try {
                `in`.close()
            } catch (e: IOException) {
                DebugLogger.e(
                    "ZipExtractTask",
                    "in.close() IOException e=" + e.toString()
                )
            }
        }
        return count
    }

    /**
     * The builder fields are set twice and the later values win, so the tracker ends with verbose
     * logging and four threads. The store starts with its flag true and no store value, which
     * initPushTracker may fill later.
     */
    @JvmStatic
    fun createTracker(configuration: TrackerConfig?, context: Context): AdNotificationStore {
        context.packageCodePath
        val trackerBuilder = TrackerConfigBuilder()
        trackerBuilder.logLevel = com.meizu.p0.b_2.OFF
        trackerBuilder.threadCount = 10
        val unit = TimeUnit.SECONDS
        trackerBuilder.config = configuration
        trackerBuilder.logLevel = com.meizu.p0.b_2.VERBOSE
        trackerBuilder.threadCount = 4
        val store = AdNotificationStore()
        store.slot = AtomicBoolean(true)
        store.holder = trackerBuilder.config as TrackerConfig?
        store.store = null
        val logLevel = trackerBuilder.logLevel as com.meizu.p0.b_2
        val threadCount = trackerBuilder.threadCount
        // At least two worker threads
        store.code = if (threadCount < 2) 2 else threadCount
        // The logger level and the executor thread count are process-wide, so each call to
        // createTracker changes them for every tracker.
        TrackerLogger.level = logLevel.a()
        TrackerLogger.log("a", "Tracker created successfully.")
        TrackerExecutor.threadCount = store.code
        return store
    }

    /**
     * Reads one string from the private kepler_public preferences. Any exception is printed and
     * defaultValue is returned, so callers never see a failure.
     */
    @JvmStatic
    fun getPublicString(context: Context, key: String, defaultValue: String?): String? {
        try {
            val sharedPreferences =
                context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE)
            return sharedPreferences.getString(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultValue
    }

    /**
     * Creates the shared tracker at most once with double-checked locking. The second null check
     * inside the lock stops two threads that both saw null from building two trackers.
     */
    @JvmStatic
    fun initPushTracker(context: NotificationService, uploadUserInfo: Boolean) {
        if (tracker == null) {
            synchronized(AppUtils::class.java) {
                if (tracker == null) {
                    tracker = createTracker(buildStaticsConfig(context), context)
                }
            }
        }
        DebugLogger.i("PushAndroidTracker", "can upload subject $uploadUserInfo")
        // Each call with uploadUserInfo true replaces the store with a new AuthCallback. A call
        // with false keeps the existing one.
        if (uploadUserInfo) {
            val pushTagHolder = PushTagHolder()
            tracker!!.store = AuthCallback(pushTagHolder)
        }
    }

    // Token layout: 13-digit millisecond timestamp, '-', lifetime in seconds, then a space
    @JvmStatic
    fun verifyExpires(infoStream: String): Boolean {
        // Returns true only when the token has expired. For 0000000001000-60 followed by a space,
        // the time is 1000 and the lifetime 60, so the token counts as expired once the current
        // time passes 61000 ms. A string that fails isValidTokenFormat gives false.
        var info: Array<String>? = null
        val byteInfo = infoStream.toByteArray()
        if (isValidTokenFormat(byteInfo)) {
            val key = String(subBytes(byteInfo, 0, 13))
            var i = 0
            while (i < byteInfo.size) {
                if (byteInfo[i] == ' '.code.toByte()) {
                    break
                }
                i++
            }
            // isValidTokenFormat has already found a space past index 14, so this branch is not
            // taken here.
            if (i >= byteInfo.size) {
                i = -1
            }
            val value = String(subBytes(byteInfo, 14, i))
            info = arrayOf(key, value)
        }
        if (info != null && info.size == 2) {
            var token: String = info.get(0)
            while (token.startsWith("0")) {
                token = token.substring(1, token.length)
            }
            val expires = token.toLong()
            val init = info.get(1).toLong()
            if (System.currentTimeMillis() > init * 1000 + expires) {
                return true
            }
        }
        return false
    }

    /**
     * Attaches exception to e unless both are the same object. Below SDK level 19 it uses the
     * reflective AddSuppressedMethod.method and does nothing when that is null. At level 19 or
     * above, or when the level is unknown, it calls addSuppressed directly.
     */
    @JvmStatic
    fun addSuppressed(e: Throwable, exception: Throwable) {
        if (e !== exception) {
            val sdkVersion = SdkVersion.value
            if (sdkVersion != null && sdkVersion < 19) {
                val method = AddSuppressedMethod.method
                if (method != null) {
                    method.invoke(e, exception)
                    return
                }
            } else {
                e.addSuppressed(exception)
            }
        }
    }

    /**
     * Picks one of two statistics domains from the overseas check, then sets mode 1 and level 2.
     * It copies the group's value into groupValue before wrapping the builder in a TrackerConfig.
     */
    @JvmStatic
    fun buildStaticsConfig(context: Context): TrackerConfig {
        val domain: String = if (MzSystemUtils.isOverseas()) {
            "push-statics.in.meizu.com"
        } else {
            "push-statics.meizu.com"
        }
        DebugLogger.e("QuickTracker", "current statics domain is $domain")
        val builder = StaticsConfigBuilder(domain, context)
        builder.mode = 1
        builder.group = com.meizu.j0.b_2.DefaultGroup
        builder.groupValue = (builder.group as com.meizu.j0.b_2).a()
        builder.level = 2
        return TrackerConfig(builder)
    }

    /**
     * Stores the count under VisitTimes in the same kepler_public file that getPublicString reads.
     * apply writes asynchronously, and errors are printed and dropped.
     */
    @JvmStatic
    fun saveVisitTimes(context: Context, times: Int) {
        try {
            val config = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE)
            val editor = config.edit()
            editor.putInt("VisitTimes", times)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same file and the same error handling as saveVisitTimes.
     */
    @JvmStatic
    fun savePublicString(context: Context, key: String, value: String?) {
        try {
            val config = context.getSharedPreferences("kepler_public", Context.MODE_PRIVATE)
            val editor = config.edit()
            editor.putString(key, value)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a new array of end minus begin bytes copied from src starting at begin, and throws
     * IllegalArgumentException when end is before begin. When end runs past src, only the
     * available bytes are copied and the rest stays zero. For example, begin 2 and end 6 on a
     * 4-byte array give its last two bytes followed by two zeros.
     */
    @JvmStatic
    fun subBytes(src: ByteArray, begin: Int, end: Int): ByteArray {
        val length = end - begin
        if (length < 0) {
            throw IllegalArgumentException("$begin > $end")
        }
        val bs = ByteArray(length)
        System.arraycopy(src, begin, bs, 0, Math.min(src.size - begin, length))
        return bs
    }

    /**
     * Builds a small JSON string from AppCache, with accessToken stored under sdkVersion. On any
     * exception it returns an empty string, which the trade loggers then send as is.
     */
    @JvmStatic
    fun buildSdkInfo(): String {
        val key = AppCache.key
        val token = AppCache.accessToken
        return try {
            val mObject = JSONObject()
            mObject.put("appKey", key)
            mObject.put("sdkVersion", token)
            mObject.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Accepts only arrays longer than 15 bytes that have '-' at index 13 and a first space after
     * index 14, so at least one byte sits between the dash and the space. A null array, or one
     * with no space, gives false.
     */
    @JvmStatic
    fun isValidTokenFormat(input: ByteArray?): Boolean {
        if (input != null && input.size > 15 && input[13] == '-'.code.toByte()) {
            var i = 0
            while (i < input.size) {
                if (input[i] == ' '.code.toByte()) {
                    break
                }
                i++
            }
            if (i >= input.size) {
                i = -1
            }
            return i > 14
        }
        return false
    }

    /**
     * Both trade loggers do nothing unless TradeLogger is enabled, and both cast its tracker to
     * AnalyticsTracker. This one sends tag, SDK info, info and action under BCTradeSDK.
     */
    @JvmStatic
    fun logTradeInfo(tag: String, action: String, info: String) {
        val sdkInfo = buildSdkInfo()
        val logger = TradeLogger.getInstance()
        if (logger.enabled) {
            (logger.tracker as AnalyticsTracker).logDetailedEvent("BCTradeSDK", tag, sdkInfo, info, action)
        }
    }

    @JvmStatic
    fun logTradeEvent(tag: String) {
        val info = buildSdkInfo()
        val logger = TradeLogger.getInstance()
        if (logger.enabled) {
            (logger.tracker as AnalyticsTracker).logEvent("BCTradeSDK", tag, info)
        }
    }

    // Runs the block right away and returns its result, or COROUTINE_SUSPENDED if it has not finished
    // (kotlinx.coroutines' own startUndispatchedOrReturn, so it reads the library's internals)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
    fun executeSuspending(coroutine: kotlinx.coroutines.internal.ScopeCoroutine<Any?>, receiver: kotlinx.coroutines.internal.ScopeCoroutine<Any?>, p: TwoArgAction): Any? {
        // A throw from the block is not rethrown here. It is wrapped and handed to
        // coroutine.makeCompletingOnce like a normal result, so both outcomes take one completion path.
        val result: Any? = try {
            // p gets receiver first and coroutine second. It may return COROUTINE_SUSPENDED to
            // signal that it will finish later.
            p.invoke(receiver, coroutine)
        } catch (e: Throwable) {
            kotlinx.coroutines.CompletedExceptionally(e, false)
        }
        // A suspended block is left alone, because its continuation completes coroutine later, not
        // this call.
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        } else {
            val state: Any? = coroutine.makeCompletingOnce(result)
            // This state from makeCompletingOnce is reported to the caller as suspended, not returned as a value.
            if (state === kotlinx.coroutines.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is kotlinx.coroutines.CompletedExceptionally) {
                // A failure, whether the block threw it or it was already stored, reaches the
                // caller as the cause thrown here.
                throw state.cause
            }
            // An IncompleteStateBox state is unwrapped to its state field. Any other state is returned unchanged.
            return (state as? kotlinx.coroutines.IncompleteStateBox)?.state ?: state
        }
    }

    /**
     * Converts map to a JSONObject and recurses into nested maps. Lists and Java arrays become
     * JSONArrays whose map elements are converted too, while lists or arrays nested inside them
     * are put unchanged. Keys with null values are skipped, so {a=null, b=1} gives {"b":1}. A
     * JSONException from put is rethrown wrapped in a RuntimeException.
     */
    @JvmStatic
    fun mapToJson(map: Map<String, Any?>): JSONObject {
        val json = JSONObject()
        try {
            for (key in map.keys) {
                val value = map[key] ?: continue
                if (value is Map<*, *>) {
                    val temp = mapToJson(value as Map<String, Any?>)
                    json.put(key, temp)
                } else if (value is List<*>) {
                    val jsonArray = JSONArray()
                    for (`val` in value) {
                        if (`val` is Map<*, *>) {
                            jsonArray.put(mapToJson(`val` as Map<String, Any?>))
                        } else {
                            jsonArray.put(`val`)
                        }
                    }
                    json.put(key, jsonArray)
                } else {
                    val cs = value.javaClass
                    if (cs.isArray) {
                        val jsonArray = JSONArray()
                        // Reflection reads arrays of any element type, primitive arrays included.
                        for (i in 0 until java.lang.reflect.Array.getLength(value)) {
                            val `val` = java.lang.reflect.Array.get(value, i)
                            if (`val` is Map<*, *>) {
                                jsonArray.put(mapToJson(`val` as Map<String, Any?>))
                            } else {
                                jsonArray.put(`val`)
                            }
                        }
                        json.put(key, jsonArray)
                    } else {
                        json.put(key, value)
                    }
                }
            }
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        return json
    }

    /**
     * Turns array into a list in the same order. Nested objects go through jsonToMap and nested
     * arrays through this method again. Other elements, JSONObject.NULL included, are kept as they
     * are. A null array gives an empty list.
     */
    @JvmStatic
    fun jsonArrayToList(array: JSONArray?): List<Any?> {
        if (array == null) {
            return emptyList()
        }
        val result: MutableList<Any?> = ArrayList(array.length())
        for (i in 0 until array.length()) {
            val value = array.get(i)
            if (value is JSONObject) {
                result.add(jsonToMap(null, value))
            } else if (value is JSONArray) {
                result.add(jsonArrayToList(value))
            } else {
                result.add(array.get(i))
            }
        }
        return result
    }

    /**
     * Copies each key of json into target, or into a new HashMap when target is null, and returns
     * that same map. Keys already present are overwritten. Nested objects and arrays are converted
     * recursively, and a null json returns the map unchanged.
     */
    @JvmStatic
    fun jsonToMap(
        target: HashMap<String, Any?>?,
        json: JSONObject?
    ): Map<String, Any?> {
        val map: HashMap<String, Any?> = target ?: HashMap()
        if (json == null) {
            return map
        }
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value = json.opt(key)
            if (value is JSONObject) {
                value = jsonToMap(null, value)
            } else if (value is JSONArray) {
                value = jsonArrayToList(value)
            }
            map[key] = value
        }
        return map
    }

    /**
     * The getter builds the value on every read instead of storing it.
     */
    @JvmStatic
    val passportBaseUrl: String
        get() = "https://passport.example/client/"

    /** The passport address under the name the passport requests read. */
    @JvmField
    val baseUrl: String = passportBaseUrl
}
