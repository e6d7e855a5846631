/*
 * Gathers stateless helpers for push messages, trade parameters and string handling. MessageV3 is
 * converted to and from JSON text using the same set of keys in both directions. startPushService
 * picks an Intent based on the installed cloud package and its version, and then starts it. Most
 * helpers log or swallow failures and return null, an empty string or an empty collection instead
 * of throwing.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log

import app.auth.callback.AuthCallback

import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeShowParam
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTrackParam
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.handler.MessageV3
import com.meizu.cloud.pushsdk.util.MzSystemUtils

import trade.webview.ApiRequest

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern

import app.push.PushProxy

import org.json.JSONException
import org.json.JSONObject

object PushUtils {

    var accountInitUrl = "https://sy.cl2m.cn/flash/accountInit/v4"
    var thinInitUrl = "https://sy.cl2m.cn/flash/thin/accountInit/v3"

    //百川相关

    fun toTrackParam(map: HashMap<*, *>): AlibcTradeTrackParam {
        // Every map entry is copied into a new track param in the map's iteration order, so an
        // empty map yields an empty param.
        val param = AlibcTradeTrackParam()
        for (entry in map.entries) {
            param.put(entry.key, entry.value)
        }
        return param
    }

    //====push

    fun stringToMessageV3(msgText: String): MessageV3? {
        // A field is set only when its key is present and not JSON null, so any missing key leaves
        // the MessageV3 default in place.
        var messageV3: MessageV3? = null
        DebugLogger.i(
            "MessageSerialize",
            "message serialize stringToMessageV3 start, msgText=$msgText"
        )
        try {
            messageV3 = MessageV3()
            val jsonObject = JSONObject(msgText)
            // A type mismatch throws JSONException and makes the whole method return null. For
            // example, "clickType":"abc" fails in getInt.
            if (!jsonObject.isNull("task_id")) {
                messageV3.setTaskId(jsonObject.getString("task_id"))
            }
            if (!jsonObject.isNull("seq_id")) {
                messageV3.setSeqId(jsonObject.getString("seq_id"))
            }
            if (!jsonObject.isNull("device_id")) {
                messageV3.setDeviceId(jsonObject.getString("device_id"))
            }
            if (!jsonObject.isNull("title")) {
                messageV3.setTitle(jsonObject.getString("title"))
            }
            if (!jsonObject.isNull("content")) {
                messageV3.setContent(jsonObject.getString("content"))
            }
            if (!jsonObject.isNull("package_name")) {
                messageV3.setPackageName(jsonObject.getString("package_name"))
            }
            if (!jsonObject.isNull("clickType")) {
                messageV3.setClickType(jsonObject.getInt("clickType"))
            }
            if (!jsonObject.isNull("isDiscard")) {
                messageV3.setIsDiscard(jsonObject.getBoolean("isDiscard"))
            }
            if (!jsonObject.isNull("activity")) {
                messageV3.setActivity(jsonObject.getString("activity"))
            }
            if (!jsonObject.isNull("url")) {
                messageV3.setWebUrl(jsonObject.getString("url"))
            }
            if (!jsonObject.isNull("pk")) {
                messageV3.setUriPackageName(jsonObject.getString("pk"))
            }
            if (!jsonObject.isNull("push_timestamp")) {
                messageV3.setPushTimestamp(jsonObject.getString("push_timestamp"))
            }
            if (!jsonObject.isNull("upload_data_package_name")) {
                messageV3.setUploadDataPackageName(jsonObject.getString("upload_data_package_name"))
            }
            if (!jsonObject.isNull("parameters")) {
                // Each parameter value is read with getString, so a number becomes text; for
                // example, {"n":1} yields "1". If "parameters" is not an object, the whole parse
                // fails.
                val parameters = jsonObject.getJSONObject("parameters")
                val map = HashMap<String, String>(parameters.length())
                val iterator: Iterator<*> = parameters.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next() as String
                    map[key] = parameters.getString(key)
                }
                messageV3.setParamsMap(map)
            }
            if (!jsonObject.isNull("through_message")) {
                messageV3.setThroughMessage(jsonObject.getString("through_message"))
            }
            if (!jsonObject.isNull("notification_message")) {
                messageV3.setNotificationMessage(jsonObject.getString("notification_message"))
            }
            DebugLogger.i(
                "MessageSerialize",
                "message serialize stringToMessageV3 success, messageV3=$messageV3"
            )
            // The success path returns from inside the try block, so the null return at the end is
            // reached only after a JSONException.
            return messageV3
        } catch (e: JSONException) {
            DebugLogger.e(
                "MessageSerialize",
                "message serialize stringToMessageV3 error， " + e.message
            )
            e.printStackTrace()
        }
        return null
    }

    /**
     * MessageV3 转换为 string
     */
    fun messageV3ToString(messageV3: MessageV3): String? {
        DebugLogger.i("MessageSerialize", "message serialize messageV3ToString start, messageV3=" + messageV3)
        // msgText stays null when building the JSON throws, and that null is what the caller gets
        // back.
        var msgText: String? = null
        try {
            val jsonObject = JSONObject()
            // A string field is written only when it is non-empty, so empty and null values are
            // both left out and come back as defaults after parsing.
            if (!TextUtils.isEmpty(messageV3.getTaskId())) {
                jsonObject.put("task_id", messageV3.getTaskId())
            }
            if (!TextUtils.isEmpty(messageV3.getSeqId())) {
                jsonObject.put("seq_id", messageV3.getSeqId())
            }
            if (!TextUtils.isEmpty(messageV3.getDeviceId())) {
                jsonObject.put("device_id", messageV3.getDeviceId())
            }
            if (!TextUtils.isEmpty(messageV3.getTitle())) {
                jsonObject.put("title", messageV3.getTitle())
            }
            if (!TextUtils.isEmpty(messageV3.getContent())) {
                jsonObject.put("content", messageV3.getContent())
            }
            if (!TextUtils.isEmpty(messageV3.getPackageName())) {
                jsonObject.put("package_name", messageV3.getPackageName())
            }
            // clickType and isDiscard are always written, so parsing the text back always sets
            // both of them.
            jsonObject.put("clickType", messageV3.getClickType())
            jsonObject.put("isDiscard", messageV3.isDiscard)
            if (!TextUtils.isEmpty(messageV3.getActivity())) {
                jsonObject.put("activity", messageV3.getActivity())
            }
            if (!TextUtils.isEmpty(messageV3.getWebUrl())) {
                jsonObject.put("url", messageV3.getWebUrl())
            }
            if (!TextUtils.isEmpty(messageV3.getUriPackageName())) {
                jsonObject.put("pk", messageV3.getUriPackageName())
            }
            if (!TextUtils.isEmpty(messageV3.getPushTimestamp())) {
                jsonObject.put("push_timestamp", messageV3.getPushTimestamp())
            }
            if (!TextUtils.isEmpty(messageV3.getUploadDataPackageName())) {
                jsonObject.put("upload_data_package_name", messageV3.getUploadDataPackageName())
            }
            // parameters is written only for a non-empty map, so an empty map does not survive the
            // round trip.
            if (messageV3.getParamsMap() != null && messageV3.getParamsMap().size > 0) {
                jsonObject.put("parameters", JSONObject(messageV3.getParamsMap()))
            }
            if (!TextUtils.isEmpty(messageV3.getThroughMessage())) {
                jsonObject.put("through_message", messageV3.getThroughMessage())
            }
            if (!TextUtils.isEmpty(messageV3.getNotificationMessage())) {
                jsonObject.put("notification_message", messageV3.getNotificationMessage())
            }
            msgText = jsonObject.toString()
            DebugLogger.i("MessageSerialize", "message serialize messageV3ToString success, msgText=$msgText")
        } catch (e: JSONException) {
            DebugLogger.e("MessageSerialize", "message serialize messageV3ToString error, " + e.message)
            e.printStackTrace()
        }
        return msgText
    }

    //通用数据
    fun toTaokeParams(params: AlibcTaokeParams): ApiRequest {
        // Copies fields one slot at a time: subPid goes into body, unionId into url, pid into
        // method and extraParams into tag. adzoneid goes into headers only when isAdZoneIdExist is
        // true, and otherwise headers keeps its default.
        return ApiRequest().apply {
            body = params.subPid
            url = params.unionId
            method = params.pid
            if (params.isAdZoneIdExist) {
                headers = params.adzoneid
            }
            tag = params.extraParams
        }
    }

    fun startPushService(context: Context) {
        val cloudPkg = if (MzSystemUtils.isWatch()) {
            "com.meizu.wearable.cloud"
        } else {
            "com.meizu.cloud"
        }

        // The method returns early when the caller is itself the cloud package, which is matched
        // ignoring case, so that package never starts a service from here.
        if (context.packageName.equals(
                cloudPkg,
                ignoreCase = true
            )
        ) {
            return
        }

        val pushPkg = if (MzSystemUtils.isWatch()) {
            "com.meizu.wearable.cloud"
        } else {
            "com.meizu.cloud"
        }

        // A null or empty versionName fails both version checks below, so the else branch handles
        // it.
        val versionName = MzSystemUtils.getAppVersionName(context, pushPkg)

        DebugLogger.i(
            "PullUpPush",
            "${context.packageName} start register cloudVersion_name $versionName"
        )

        val intent = Intent()

        // The first matching branch wins. If the push service package equals pushPkg, the START
        // action targets that package's service whatever its version. Next comes the
        // compareVersion check against "4.5.7", then any version starting with "3", such as
        // "3.2.1". The else branch handles everything left.
        when {
            pushPkg == MzSystemUtils.getMzPushServicePackageName(context) -> {
                DebugLogger.e("PullUpPush", "cloud pushService start")
                intent.action = "com.meizu.pushservice.action.START"
                intent.setClassName(pushPkg, "com.meizu.cloud.pushsdk.pushservice.MzPushService")
            }

            !TextUtils.isEmpty(versionName) && MzSystemUtils.compareVersion(
                versionName!!,
                "4.5.7"
            ) -> {
                DebugLogger.e(
                    "PullUpPush",
                    "flyme 4.x start register cloud versionName $versionName"
                )
                intent.setPackage(pushPkg)
                intent.action = "com.meizu.flyme.push.intent.REGISTER"
            }

            !TextUtils.isEmpty(versionName) && versionName!!.startsWith("3") -> {
                DebugLogger.e(
                    "PullUpPush",
                    "flyme 3.x start register cloud versionName $versionName"
                )
                intent.action = "com.meizu.c2dm.intent.REGISTER"
                intent.setPackage(pushPkg)
            }

            else -> {
                DebugLogger.e(
                    "PullUpPush",
                    "${context.packageName} start register "
                )
                // The fallback targets the service class inside the caller's own package.
                intent.setClassName(
                    context.packageName,
                    "com.meizu.cloud.pushsdk.pushservice.MzPushService"
                )
                intent.action = "com.meizu.pushservice.action.START"
            }
        }

        try {
            // Any exception from startService is logged with the "PullUpPush" tag and not
            // rethrown.
            context.startService(intent)
        } catch (e: Exception) {
            com.alibaba.fastjson.parser.AppSupport.logErrorMessage(e, StringBuilder("start service error "), "PullUpPush")
        }
    }

    /**
    替换括号和感叹号
    @param str 需要替换的字符串
     */
    fun replaceBrackets(str: String?): String? {
        // The first call replaces the two escaped bracket characters with [ and ] and the escaped
        // exclamation character with !. The second call deletes the two characters in the class
        // and trims. A null input throws inside the try, and that exception is swallowed, so null
        // is returned.
        var result = str
        try {
            result = result!!.replace("\u3010", "[").replace("\u3011", "]").replace("\uff01", "!")
            result = Pattern.compile("[\u300e\u300f]").matcher(result).replaceAll("").trim()
        } catch (e: Exception) {
        }
        return result
    }

    fun singleton(element: Any?): MutableList<Any?> {
        // Collections.singletonList is fixed-size, so add or remove on the result throws
        // UnsupportedOperationException even though the type is MutableList.
        return Collections.singletonList(element)
    }

    @JvmStatic
    fun removeSubstrings(baseString: String?, vararg substringsToRemove: String): String {
        // Substrings are removed in argument order, and every occurrence of each one goes, so
        // later removals see the earlier results. For example, "xaby" with "a" and then "xb"
        // becomes "y". A null or empty base returns "".
        if (!TextUtils.isEmpty(baseString)) {
            var result = baseString!!
            for (substring in substringsToRemove) {
                if (result.contains(substring)) {
                    result = result.replace(substring, "")
                }
            }
            com.alibaba.fastjson.parser.AppSupport.logValue("baseString =", result, "searchTrend")
            return result
        }
        return ""
    }

    /**
     * A null context gives false. Otherwise the result is true only when there is an active
     * network that is both available and connected.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        // 获取手机所有连接管理对象
        val connectivity = if (context == null) {
            return false
        } else {
            context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager?
        }
            connectivity?.activeNetworkInfo?.let { info ->
                if (info.isAvailable && info.isConnected) {
                    return true
                }
            }
        return false
    }

    fun parseQueryParams(uri: String?): HashMap<String, String> {
        var queryParams: Array<String>? = null
        try {
            val uriStr = uri!!.trim()
            // Only the text between the first and second "?" is used. For example, "a?x=1&y?z=2"
            // yields the parameters "x=1&y". A null uri throws inside the try, which leads to an
            // empty map.
            val restStr = uriStr.split(Regex("[?]"))
            if (uriStr.length > 1 && restStr.size > 1) {
                queryParams = restStr[1].split(Regex("[&]")).toTypedArray()
            }
        } catch (es: Exception) {
        }
        val map = HashMap<String, String>()
        if (queryParams != null) {
            try {
                for (part in queryParams) {
                    // Trailing empty pieces are dropped, so "k=" maps k to "". For "k=v=w" the
                    // value is "v" and the rest is lost. With a repeated key, the last value wins.
                    val pair = part.split(Regex("[=]")).dropLastWhile { it.isEmpty() }
                    if (pair.size > 1) {
                        map[pair[0]] = pair[1]
                    } else {
                        if (pair[0]!!.isNotEmpty()) {
                            map[pair[0]] = ""
                        }
                    }
                }
            } catch (e: Exception) {}
        }
        return map
    }

    @JvmStatic
    fun truncateTitle(title: String?): String? {
        var text = title
        // A null or empty title returns null. Otherwise the text is cut at the first "<", so a
        // title that starts with "<" becomes "".
        if (TextUtils.isEmpty(text)) return null
        if (text!!.contains("<")) {
            val parts = text.split("<").toTypedArray()
            if (parts.size > 0) text = parts[0]
        }
        // A title longer than 40 characters keeps its first 39 and gains "...". For example, a
        // 45-character title becomes 42 characters.
        if (text!!.length > 40) {
            text = text.substring(0, 39) + "..."
        }
        return text
    }

    /**
     * "xxx=content"   返回content
     */
    @JvmStatic
    fun valueAfterEquals(tag: String): String {
        // Only the first "=" splits the text, so "a=b=c" returns "b=c", and text with no "="
        // returns "".
        val index = tag.indexOf("=")
        return if (index >= 0) {
            tag.substring(index + 1)
        } else {
            ""
        }
    }

    fun toShowParams(authCallback: AuthCallback): PushProxy {
        // Enum entries are single shared instances, so the buffer and extra written here stay on
        // the Auto constant for all later users.
        val showParam = PushProxy(3, false).apply {
            value = AlibcTradeShowParam.OpenType.Auto.apply {
                buffer = authCallback.callback as String?
                extra = authCallback.params as String?
            }
        }
        // The payload must be an OpenType, or the cast throws. For Native and for Auto, value and
        // target are both set to the same constant. Any other OpenType keeps value as Auto and
        // leaves target as constructed.
        if (authCallback.payload as OpenType == OpenType.Native) {
            showParam.value = AlibcTradeShowParam.OpenType.Native
            showParam.target = AlibcTradeShowParam.OpenType.Native
        } else if (authCallback.payload as OpenType == OpenType.Auto) {
            showParam.value = AlibcTradeShowParam.OpenType.Auto
            showParam.target = AlibcTradeShowParam.OpenType.Auto
        }
        return showParam
    }

    /**
     * 切割字符串
     */
    @JvmStatic
    fun splitUpTo(maxSize: Int, string: String?): List<String?> {
        var splitList: List<String?> = ArrayList()
        if (string != null && string.isNotEmpty()) {
            // The string is split on commas with trailing empty pieces dropped, and then at most
            // maxSize leading items are kept. For example, "a,b,,c," with maxSize 2 gives [a, b].
            // A null or empty string gives an empty list.
            splitList = string.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            if (splitList.size > maxSize) {
                splitList = splitList.subList(0, maxSize)
            }
        }
        Log.e("url", "----url=$splitList")
        return splitList
    }

    @JvmStatic
    fun resolveWechatOriginId(recommendInfo: String?): Array<String>? {
        if (TextUtils.isEmpty(recommendInfo)) return null
        var parts = arrayOf("")
        try {
            // The first seven characters are skipped before splitting, so input shorter than seven
            // characters throws, and the swallowed exception returns null. Fewer than two parts
            // also returns null.
            parts = recommendInfo!!.substring(7, recommendInfo.length).split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (parts.size < 2) return null
            if (!parts[0]!!.startsWith("wx")) return parts
            // A first part starting with "wx" is replaced through this fixed table, and any id not
            // in the table becomes "". A first part without that prefix is returned unchanged.
            parts[0] = when (parts[0]!!) {
                "wx_APP_ID_4" -> "gh_ORIGINAL_ID_4"
                "wx_APP_ID_1" -> "gh_ORIGINAL_ID_1"
                "wx_APP_ID_5" -> "gh_ORIGINAL_ID_5"
                "wx_APP_ID_3" -> "gh_ORIGINAL_ID_3"
                "wx_APP_ID_2" -> "gh_ORIGINAL_ID_2"
                else -> ""
            }
            return parts
        } catch (e: Exception) {
        }
        return null
    }

    fun isBodyMethod(method: String): Boolean {
        // The match is case-sensitive and exact, so "post" returns false.
        return "POST" == method || "PUT" == method || "PATCH" == method || "PROPPATCH" == method || "REPORT" == method
    }

    fun urlEncode(str: String?): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        try {
            // Encodes the string as UTF-8 form data, so a space becomes "+". A null or empty input
            // returns "".
            return URLEncoder.encode(str, "utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

}
