/*
 * Runs network requests chosen by a numeric type and wraps each outcome (raw response, parsed
 * value, success marker or error) in a MediaHandler, alongside helpers for JSON parsing, file
 * hashing, stream reading and a cache directory. request dispatches to runRequest or
 * requestDownload, which call AppNetUtils and turn status codes of 400 or more into an a_2 filled
 * by ApkInstaller.fillError. Thrown a_2 values go through connectionError and other exceptions
 * through ApkInstaller.toError, so callers receive a handler instead of an exception. The JSON
 * parsers build the smart-link data objects and mostly swallow failures, returning whatever was
 * filled before the error.
 */
package fenlario.util

import android.os.Environment

import com.alibaba.alibclinkpartner.smartlink.data.MAtrixAppData
import com.alibaba.alibclinkpartner.smartlink.data.MatrixAppInfoDetail
import com.alibaba.alibclinkpartner.smartlink.data.SmartLinkDetail

import ad.sdk.AppNetUtils
import app.media.MediaHandler
import core.SdkCore
import appmonitor.ipc.ActivityTracker
import installer.ApkInstaller
import request.NetRequest
import response.DeviceInfo2
import analytics.AnalyticsTracker
import kotlin.coroutines.CoroutineContext.Element as FlingRunnable
import kotlin.coroutines.CoroutineContext.Key as ContextKey
import kotlin.coroutines.CoroutineContext as ExecutionContext
import com.meizu.s.a_2

import kotlin.coroutines.EmptyCoroutineContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rules.RuleQuery

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest

abstract class SdkUtils {
    companion object {
        /**
         * Kept in the companion, so one value is shared by every caller; it starts as null.
         */
        var instance: SdkCore? = null

        // 公共入口方法
        fun request(param: NetRequest): MediaHandler {
            // Type 0 uses executeRequest with includeUrl true, type 2 uses postBody with
            // includeUrl false, and type 1 downloads; any other value, e.g. 3, falls through to a
            // handler around a fresh a_2.
            when (param.requestType) {
                0 -> return runRequest(param, { DeviceInfo2(AppNetUtils.executeRequest(it)) }, true)
                1 -> return requestDownload(param)
                2 -> return runRequest(param, { DeviceInfo2(AppNetUtils.postBody(it)) }, false)
            }
            return MediaHandler(a_2())
        }

        // 运行请求的主要逻辑
        private fun runRequest(param: NetRequest, request: (NetRequest) -> DeviceInfo2, includeUrl: Boolean): MediaHandler {
            var response: DeviceInfo2? = null
            try {
                response = request(param)
                // With this response mode the raw DeviceInfo2 is handed back before any status
                // check, so even a 500 reaches the caller as a response.
                if (param.responseAs == com.meizu.r.e_2.OK_HTTP_RESPONSE) {
                    return MediaHandler(response)
                }
                // For example, a 404 becomes an a_2 built from the response and filled with param
                // and 404, while a 200 goes on to param.parseResponse.
                val statusCode = response.code
                // 容错处理
                if (statusCode >= 400) {
                    val error = a_2(response)
                    ApkInstaller.fillError(error, param, statusCode)
                    return MediaHandler(error)
                }
                return param.parseResponse(response)
            } catch (e: a_2) {
                return connectionError(e, includeUrl)
            } catch (e: Exception) {
                // Every other exception is converted by ApkInstaller.toError rather than rethrown.
                return MediaHandler(ApkInstaller.toError(e))
            } finally {
                // The finally block runs on every return. response is still null here when
                // request(param) threw.
                ActivityTracker.releaseResponse(response, param)
            }
        }

        // 处理只返回成功标记的请求
        private fun requestDownload(param: NetRequest): MediaHandler {
            val response: DeviceInfo2
            try {
                // Only the download call is guarded here; the response body is not read, only its
                // code is used below.
                response = DeviceInfo2(AppNetUtils.downloadFile(param))
            } catch (e: a_2) {
                return connectionError(e, true)
            } catch (e: Exception) {
                return MediaHandler(ApkInstaller.toError(e))
            }

            val statusCode = response.code
            return try {
                // A code of 400 or more yields a filled error, anything lower yields the plain
                // string "success".
                if (statusCode >= 400) {
                    val error = a_2(response)
                    ApkInstaller.fillError(error, param, statusCode)
                    MediaHandler(error)
                } else {
                    MediaHandler("success")
                }
            } catch (e: a_2) {
                connectionError(e, true)
            }catch (e:Exception){
                MediaHandler(ApkInstaller.toError(e))
            }
        }

        // 生成连接错误处理；includeUrl 为 true 时先包装原错误
        private fun connectionError(error: a_2, includeUrl: Boolean): MediaHandler {
            // When includeUrl is true the original is wrapped in a new a_2; when false the caught
            // instance itself is modified and returned.
            val finalError = if (includeUrl) a_2(error) else error
            return MediaHandler(finalError.apply {
                b("connectionError")
                a(0)
                // The message comes from finalError, so with includeUrl true it is the wrapper's
                // message.
                a(finalError.message)
            })
        }

        /**
         * A null json gives an empty MAtrixAppData; on bad input the fields are set in order until
         * the first failure, e.g. a missing "version" leaves appinfo and validtime set but version
         * and sign at their defaults, and the exception is swallowed.
         */
        fun parseAppData(json: String?): MAtrixAppData {
            val result = MAtrixAppData()
            if (json == null) {
                return result
            } else {
                try {
                    val root = JSONObject(json)
                    val jsonAppinfo = root.getJSONObject("appinfo")
                    result.appinfo = parseAppInfoMap(jsonAppinfo)
                    result.validtime = root.getString("validtime")
                    result.version = root.getString("version")
                    result.sign = root.getString("sign")

                } catch (e: Exception) {
                }
                return result
            }
        }

        fun md5(file: File): String {
            var input: FileInputStream? = null
            try {
                input = FileInputStream(file)
                val md5 = MessageDigest.getInstance("MD5")
                val buffer = ByteArray(8192)
                var len: Int
                // Reads 8192-byte chunks and stops when read returns 0 or -1.
                while (input.read(buffer).also { len = it } > 0) {
                    md5.update(buffer, 0, len)
                }
                // BigInteger(1, ...) treats the digest as positive, and %032x pads with leading
                // zeros so the result is always 32 hex digits even when the first byte is below
                // 0x10.
                return String.format("%032x", BigInteger(1, md5.digest()))
            } catch (e: Exception) {
                // Any Exception or Error, such as a missing file, returns an empty string instead
                // of throwing.
                return ""
            } catch (e: Error) {
                return ""
            } finally {
                closeStream(input)
            }
        }

        /**
         * A null stream is ignored and close failures are only printed, so they never replace
         * md5's return value.
         */
        private fun closeStream(stream: InputStream?) {
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun toStringList(array: JSONArray?): ArrayList<String> {
            val list = ArrayList<String>()
            // A null array gives an empty list.
            if (array != null) for (i in 0 until array.length()) {
                list.add(array.getString(i))
            }
            return list
        }

        fun parseAppInfoMap(jsonAppinfo: JSONObject?): HashMap<String, MatrixAppInfoDetail> {
            val map = HashMap<String, MatrixAppInfoDetail>()
            if (jsonAppinfo != null) {
                // Each key of appinfo must hold an object with all seven string fields; a
                // JSONException stops the loop but keeps entries already added, so with three
                // entries where the second lacks "uri", only the first one visited is kept.
                try {
                    val keys = jsonAppinfo.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val appInfo = jsonAppinfo.getJSONObject(key)
                        val appInfoDetail = MatrixAppInfoDetail()
                        appInfoDetail.appkey = appInfo.getString("appkey")
                        appInfoDetail.appname = appInfo.getString("appname")
                        appInfoDetail.scheme = appInfo.getString("scheme")
                        appInfoDetail.action = appInfo.getString("action")
                        appInfoDetail.packageName = appInfo.getString("packageName")
                        appInfoDetail.uri = appInfo.getString("uri")
                        appInfoDetail.downloadUrl = appInfo.getString("downloadUrl")
                        map[key] = appInfoDetail
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return map
        }

        // 目录或 .nomedia 文件创建失败时返回 null
        val sdkDir: File?
            get() {
                try {
                    var dir: File? = null
                    try {
                        // External storage counts as usable if mounted, or if its root exists and
                        // is writable; then the context's externalCacheDir is preferred, otherwise
                        // the storage root, and without external storage the context cacheDir or
                        // finally the data directory is used.
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED || (Environment.getExternalStorageDirectory()
                                .exists() && Environment.getExternalStorageDirectory().canWrite())
                        ) {
                            dir = if (AnalyticsTracker.context != null) AnalyticsTracker.context!!.externalCacheDir else Environment.getExternalStorageDirectory()
                        } else if (AnalyticsTracker.context != null) {
                            dir = AnalyticsTracker.context!!.cacheDir
                        } else {
                            dir = Environment.getDataDirectory()
                        }
                    } catch (e: Exception) {

                    }

                    // If dir is still null, File(null, name) is just the relative path
                    // "com.jd.fenlario".
                    val sdkDir = File(dir, "com.jd.fenlario")
                    // The mkdirs result is not checked; if it fails, createNewFile below throws
                    // and the getter returns null.
                    if (!sdkDir.exists()) {
                        sdkDir.mkdirs()
                    }
                    // A .nomedia file tells Android media scanners to skip this folder.
                    val noMediaFile = File(sdkDir, ".nomedia")
                    if (!noMediaFile.exists()) {
                        noMediaFile.createNewFile()
                    }
                    return sdkDir
                } catch (e: Exception) {
                    return null
                }
            }

        fun parseSmartLinkDetails(smartLinks: JSONArray): ArrayList<SmartLinkDetail> {
            val smartLinkDetails = ArrayList<SmartLinkDetail>()
            try {
                for (i in 0 until smartLinks.length()) {
                    // A non-object element throws ClassCastException, which ends parsing and keeps
                    // the details added so far; each object must also hold all three arrays.
                    val smartLink = smartLinks.get(i) as JSONObject
                    val detail = SmartLinkDetail()
                    detail.targets = toStringList(smartLink.getJSONArray("targets"))
                    detail.excludes = toStringList(smartLink.getJSONArray("excludes"))
                    detail.patterns = toStringList(smartLink.getJSONArray("patterns"))
                    smartLinkDetails.add(detail)
                }
            } catch (e: Exception) {

            }
            return smartLinkDetails
        }

        /**
         * Null values are skipped, nested maps are converted recursively, and lists or arrays
         * (primitive ones too, via reflection) become JSONArrays whose Map elements are converted;
         * e.g. mapOf("a" to listOf(mapOf("b" to 1)), "c" to null) gives {"a":[{"b":1}]}.
         */
        fun mapToJson(map: Map<*, *>): JSONObject {
            val jsonObject = JSONObject()
            try {
                for ((key, rawValue) in map.entries) {
                    val value = rawValue ?: continue
                    if (value is Map<*, *>) {
                        // A non-String key throws ClassCastException, which passes through because
                        // only JSONException is caught.
                        jsonObject.put(key as String, mapToJson(value as Map<*, *>))
                    } else if (value is List<*>) {
                        val jsonArray = JSONArray()
                        (value as List<*>).forEach { o ->
                            run {
                                jsonArray.put(if (o is Map<*, *>) mapToJson(o) else o)
                            }
                        }
                        jsonObject.put(key as String, jsonArray)
                    } else if (value.javaClass.isArray) {
                        val jsonArray = JSONArray()
                        for (i in 0 until java.lang.reflect.Array.getLength(value)) {
                            val element = java.lang.reflect.Array.get(value, i)
                            jsonArray.put(if (element is Map<*, *>) mapToJson(element) else element)
                        }
                        jsonObject.put(key as String, jsonArray)
                    } else {
                        jsonObject.put(key as String, value)
                    }
                }
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }

            return jsonObject
        }

        /**
         * JvmStatic lets Java call this as a static method; only existing regular files are
         * deleted, directories are left alone and the delete result is ignored.
         */
        @JvmStatic
        fun deleteFile(file: File?) {
            try {
                if (file != null) {
                    if (file.exists() && file.isFile) {
                        file.delete()
                    }
                }

            } catch (e: Exception) {

            }
        }

        /**
         * Returns EmptyCoroutineContext when this element's key matches, otherwise the element
         * itself.
         */
        fun FlingRunnable.minusKey(key: ContextKey<*>): ExecutionContext =
            if (this.key == key) EmptyCoroutineContext else this


        /**
         * Bytes are collected in 1024-byte chunks and decoded as UTF-8 only once at the end, so a
         * multibyte character split across chunks still decodes correctly.
         */
        fun readStream(inputStream: InputStream): String {
            try {
                val outputStream = ByteArrayOutputStream()
                try {
                    var len = -1;
                    val buffer = ByteArray(1024);
                    while (inputStream.read(buffer, 0, buffer.size).also { len = it } != -1) {
                        outputStream.write(buffer, 0, len)
                    }
                    return outputStream.toByteArray().toString(charset("UTF-8"))
                } catch (e: IOException) {
                    // IOException is rethrown as RuntimeException, and the finally block closes
                    // the stream on every path while ignoring close errors.
                    throw RuntimeException(e);
                }
            } finally {
                try {
                    inputStream.close()
                } catch (e:Exception){}
            }
        }
    }

    abstract fun queryRules(query: RuleQuery): List<Any>
    abstract fun reportEvent(eventName: String, params: String)
    abstract fun report(error: String)
    /**
     * onError and onWarning do nothing unless a subclass overrides them; the three abstract
     * members must be implemented.
     */
    open fun onError(error: String) {}
    open fun onWarning(warnMsg: String) {}
}
