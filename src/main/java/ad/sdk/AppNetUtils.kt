/*
 * Collects static helpers behind an abstract base whose ad listener and media-player callbacks
 * have empty bodies, so subclasses override only the events they need. For signing,
 * jsonObjectToString and jsonArrayToString flatten JSON into one string, and verifySign hashes
 * that string and compares the result. The three network helpers, downloadFile, executeRequest and
 * postBody, each build a PushProxy from a NetRequest, copy its headers through setHeaders and run
 * it with RequestExecutor, and each rethrows IOException wrapped in com.meizu.s.a_2. The other
 * helpers tear down WebViews and view trees, size views to the screen width, do a plain
 * HttpURLConnection GET, and classify URLs against ConfigDO patterns.
 */
package ad.sdk

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import app.analytics.TrackerContext
import app.constants.AppConstants
import app.config3.AppConfig
import app.crypto.AppHelper
import app.crypto.RequestExecutor
import app.http.HeadersBuilder
import app.http.Response
import app.install.ApkInstaller
import app.io.StreamUtils
import app.message.StringHelper
import app.push.PushProxy
import app.request.DownloadTarget
import request.NetRequest
import app.store.AlarmCommitter
import app.upload.ProgressRequestBody
import app.util.LogUtil
import app.util3.CommonUtils
import com.quabevik.main.AdListener
import com.quabevik.main.AdMediaPlayerCallback
import com.quabevik.main.QuabevikBannerAd
import com.quabevik.main.H5AdListener
import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO
import com.alibaba.baichuan.trade.common.utils.http.HttpHelper.HttpHelperException
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays
import java.util.Collections

/**
 * All the listener and callback overrides below do nothing, so a subclass only needs to override
 * the events it handles.
 */
abstract class AppNetUtils: AdListener, AdMediaPlayerCallback, H5AdListener {
    override fun onCompletion() {
    }

    override fun onError() {
    }

    override fun onPrepared() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onAdError() {
    }

    override fun onAdLoaded(quabevikBannerAd: QuabevikBannerAd?) {
    }

    companion object {
        /**
         * Joins the elements in index order with no separators. Nested objects and arrays are
         * flattened recursively, and any other value goes in through its string form. For example,
         * ["a",1,["b"]] gives "a1b", and an empty array gives "".
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToString(jsonArray: JSONArray): String {
            var result = ""
            for (i in 0 until jsonArray.length()) {
                val value = jsonArray[i]
                if (value is String) {
                    result += value
                } else if (value is JSONObject) {
                    result = StringHelper.newBuilder(result).append(jsonObjectToString(
                        value
                    )).toString()
                } else if (value is JSONArray) {
                    result = StringHelper.newBuilder(result).append(jsonArrayToString(
                        value
                    )).toString()
                } else {
                    result += value
                }
            }
            return result
        }

        /**
         * For each key, appends the key and then its flattened value, in the order keys() returns
         * them. For example, {"k":"v","n":2} gives "kvn2". Because verifySign sorts the characters
         * afterwards, the key order does not change the signature.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonObjectToString(jsonObject: JSONObject): String {
            val iterator: Iterator<*> = jsonObject.keys()
            var result = ""
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                // The key "sign" is skipped at every nesting depth, so the signature is never part
                // of the string it signs.
                if (key == "sign") continue
                result = StringHelper.newBuilder(result).append(key).toString()
                val value = jsonObject[key]
                if (value is JSONObject) {
                    result = StringHelper.newBuilder(result).append(jsonObjectToString(
                        value
                    )).toString()
                } else if (value is String) {
                    result = StringHelper.newBuilder(result).append(value).toString()
                } else if (value is JSONArray) {
                    result = StringHelper.newBuilder(result).append(jsonArrayToString(
                        value
                    )).toString()
                } else {
                    result += value
                }
            }
            return result
        }

        /**
         * Performs a GET and writes the body to saveDir/fileName, then returns the Response. On
         * IOException it deletes any partial file at that path before rethrowing. A failure during
         * that delete is only printed, so the original error still propagates.
         */
        @JvmStatic
        @Throws(com.meizu.s.a_2::class)
        fun downloadFile(request: NetRequest): Response {
            return try {
                val proxy = PushProxy(8)
                proxy.url(request.url())
                setHeaders(proxy, request)
                proxy.method("GET", null)
                val executor = RequestExecutor.execute(proxy.build())
                ApkInstaller.writeToFile(executor, request.saveDir, request.fileName)
                executor
            } catch (e: IOException) {
                try {
                    val file = File(request.saveDir + File.separator + request.fileName)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                throw com.meizu.s.a_2(e)
            }
        }

        /**
         * Copies each request header into a HeadersBuilder, then copies its namesAndValues list
         * into a fresh builder that becomes proxy.buffer. If a key or value is not a String, the
         * cast throws and the exception is printed. Headers added before that point are kept, and
         * the rest are dropped.
         */
        @JvmStatic
        fun setHeaders(proxy: PushProxy, request: NetRequest) {
            val headers = HeadersBuilder()
            try {
                for ((key, value) in request.headers) {
                    headers.add(key as String, value as String)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val args = headers.namesAndValues.toTypedArray<String>()
            val headerBuf = HeadersBuilder()
            Collections.addAll(headerBuf.namesAndValues, *args)
            proxy.buffer = headerBuf
        }

        /**
         * Returns true only when jsonStr is non-null, sign is non-empty and sign exactly equals
         * the MD5 computed from jsonStr's check string. If hashing throws, expectedSign stays
         * empty and cannot equal the non-empty sign, so the result is false.
         */
        @JvmStatic
        fun verifySign(jsonStr: String?, sign: String?): Boolean {
            if (jsonStr != null) {
                if (TextUtils.isEmpty(sign)) {
                    return false
                }
                if (!TextUtils.isEmpty(sign)) {
                    var expectedSign = ""
                    val sb = StringBuilder()
                    var checkString: String
                    try {
                        checkString = jsonObjectToString(JSONObject(jsonStr))
                    } catch (e: JSONException) {
                        CommonUtils.logError(
                            "ALPConfigChecker",
                            "getCheckString",
                            "str to json error,errorMsg = $e"
                        )
                        // Malformed JSON is logged and treated as an empty check string, so the
                        // hash then covers only the salt.
                        checkString = ""
                    }
                    sb.append(checkString)
                    // the sign is the MD5 of the sorted characters of content plus salt
                    try {
                        // Sorting orders the characters by UTF-16 value. For example, content
                        // "kvn2" sorts to "2knv" before the salt characters are merged in, so any
                        // key order that produces the same characters gives the same hash.
                        val charArray = sb.append("SIGN_SALT_PLACEHOLDER").toString().toCharArray()
                        Arrays.sort(charArray)
                        expectedSign = LogUtil.md5(String(charArray).toByteArray(charset("UTF-8")))
                    } catch (e: Exception) {
                        CommonUtils.logError(
                            "ALPConfigChecker",
                            "getMd5Sign",
                            "UnsupportedEncodingException e = $e"
                        )
                    }
                    // The comparison is exact and case-sensitive.
                    if (!TextUtils.equals(expectedSign, sign)) {
                        return false
                    }
                }
                return true
            }
            // A null jsonStr is rejected before any hashing.
            return false
        }

        /**
         * Opens the connection without connecting, with both the connect and read timeouts set to
         * 5000 ms. A malformed or null URL, or a scheme whose connection is not an
         * HttpURLConnection, is rethrown as a RuntimeException wrapping the cause.
         */
        @JvmStatic
        fun openConnection(url: String?): HttpURLConnection {
            try {
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                return conn
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        /**
         * Maps request.method codes 0 to 5 to GET, POST, PUT, DELETE, HEAD and PATCH. GET and HEAD
         * send no body. For any other code, no method is set on the proxy before it is built.
         */
        @JvmStatic
        @Throws(com.meizu.s.a_2::class)
        fun executeRequest(request: NetRequest): Response {
            return try {
                val proxy = PushProxy(8)
                proxy.url(request.url())
                setHeaders(proxy, request)
                when (request.method) {
                    0 -> proxy.method("GET", null)
                    1 -> proxy.method("POST", request.requestBody())
                    2 -> proxy.method("PUT", request.requestBody())
                    3 -> proxy.method("DELETE", request.requestBody())
                    4 -> proxy.method("HEAD", null)
                    5 -> proxy.method("PATCH", request.requestBody())
                }
                RequestExecutor.execute(proxy.build())
            } catch (e: IOException) {
                throw com.meizu.s.a_2(e)
            }
        }

        /**
         * Always sends a POST with the request's multipart body, wrapped in a ProgressRequestBody
         * together with a DownloadTarget built from the same request.
         */
        @JvmStatic
        @Throws(com.meizu.s.a_2::class)
        fun postBody(request: NetRequest): Response {
            return try {
                val proxy = PushProxy(8)
                proxy.url(request.url())
                setHeaders(proxy, request)
                val body = request.multipartBody()
                val requestBody = ProgressRequestBody(
                    body,
                    DownloadTarget(request)
                )
                proxy.method("POST", requestBody)
                RequestExecutor.execute(proxy.build())
            } catch (e: IOException) {
                throw com.meizu.s.a_2(e)
            }
        }

        /**
         * Builds the dialog but does not show it, so the caller must call show(). If a bundle key
         * is missing, the title or message is null. The OK button invokes onClickListener, which
         * may be null.
         */
        @JvmStatic
        fun createErrorDialog(
            mActivity: Activity,
            bundle: Bundle,
            onClickListener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val builder = AlertDialog.Builder(mActivity)
            builder.setTitle(bundle.getString("de.greenrobot.eventbus.errordialog.title"))
            builder.setMessage(bundle.getString("de.greenrobot.eventbus.errordialog.message"))
            builder.setPositiveButton(android.R.string.ok, onClickListener)
            return builder.create()
        }

        /**
         * Detaches the clients, disables JavaScript and stops loading before removing the view
         * from its parent. destroy() comes last because a WebView should be out of the view
         * hierarchy before it is destroyed. Throwables from destroy() are swallowed, and a null
         * argument does nothing.
         */
        @JvmStatic
        fun destroyWebView(webView: WebView?) {
            if (webView != null) {
                webView.setWebChromeClient(null)
                webView.setWebViewClient(WebViewClient())
                webView.settings.javaScriptEnabled = false
                webView.clearHistory()
                webView.stopLoading()
                val parent = webView.parent
                if (parent != null) {
                    val viewGroup = parent as ViewGroup
                    viewGroup.removeView(webView)
                }
                webView.clearView()
                webView.removeAllViews()
                try {
                    webView.destroy()
                } catch (ignored: Throwable) {
                }
            }
        }

        @JvmStatic
        fun finishRefreshing(smartRefreshLayout: SmartRefreshLayout?) {
            if (smartRefreshLayout == null) return
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
        }

        /**
         * Clears the background drawable's callback so the drawable no longer references the view,
         * then walks ViewGroups depth-first. WebViews go through destroyWebView. AdapterViews are
         * not descended into, because AdapterView rejects removeAllViews with
         * UnsupportedOperationException.
         */
        @JvmStatic
        fun recycleView(view: View?) {
            if (view != null) {
                if (view.background != null) {
                    view.background.callback = null
                }
                if (view is ViewGroup && view !is AdapterView<*>) {
                    if (view is WebView) {
                        destroyWebView(view)
                    } else {
                        // Children are recycled before removeAllViews, because once they are
                        // removed getChildAt can no longer reach them.
                        for (i in 0 until view.childCount) {
                            recycleView(view.getChildAt(i))
                        }
                        view.removeAllViews()
                    }
                }
            }
        }

        /**
         * Sends a GET through openConnection and returns the whole body from
         * StreamUtils.readFully. A non-200 response or a connection failure becomes an
         * HttpHelperException whose statusCode is the code received, or -999 if none was read.
         * Later failures, such as errors while reading the body, are wrapped without setting a
         * status.
         */
        @JvmStatic
        @Throws(HttpHelperException::class)
        fun httpGet(spec: String?): String {
            return try {
                // A null spec becomes the text "null", which URL parsing in openConnection then
                // rejects.
                val urlStr = "$spec"
                var responseCode = -999
                val inputStream: InputStream = try {
                    val conn = openConnection(urlStr)
                    responseCode = conn.responseCode
                    if (responseCode != 200) {
                        throw RuntimeException("http request exception, response code: $responseCode")
                    }
                    conn.inputStream
                } catch (ex: Exception) {
                    val e = HttpHelperException(ex)
                    e.statusCode = responseCode
                    throw e
                }
                StreamUtils.readFully(inputStream)
            } catch (e: Exception) {
                if (e is HttpHelperException) {
                    throw e
                }
                throw HttpHelperException(e)
            }
        }

        /**
         * Returns the laid-out height when it is non-zero. Otherwise, for example before the first
         * layout, it measures with UNSPECIFIED specs and returns the natural height, which
         * overwrites the view's measured size. A null view gives 0.
         */
        @JvmStatic
        fun getViewHeight(view: View?): Int {
            if (view != null) {
                val height = view.height
                if (height == 0) {
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    return view.measuredHeight
                }
                return height
            }
            return 0
        }

        /**
         * The view must already have layout params, because they are read and modified in place.
         */
        @JvmStatic
        fun setFullWidthWrapHeight(wrapView: View) {
            val params = wrapView.layoutParams
            params.width = AppHelper.getScreenWidth()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wrapView.layoutParams = params
        }

        /**
         * The height is the screen width times aspectRatio, rounded to the nearest pixel by adding
         * 0.5 before truncating. For example, a width of 1080 with a ratio of 0.5625 gives 607.5 +
         * 0.5, which becomes 608.
         */
        @JvmStatic
        fun setAspectRatioHeight(wrapView: View, aspectRatio: Double) {
            val params = wrapView.layoutParams
            params.width = AppHelper.getScreenWidth()
            params.height = (AppHelper.getScreenWidth() * aspectRatio + 0.5).toInt()
            wrapView.layoutParams = params
        }

        /**
         * Wraps the configuration's identifier and globalContext into a TrackerContext.
         */
        @JvmStatic
        fun com.snowplowanalytics.core.globalcontexts.GlobalContextPluginConfiguration.toContext(): TrackerContext {
            return TrackerContext(this.identifier, this.globalContext)
        }

        @JvmStatic
        fun getUrlType(url: String, configObj: ConfigDO?): String {
            var config = configObj
            if (config == null) {
                config = AlarmCommitter.getObject(AppConfig.application, "bc_config") as ConfigDO?
            }
            if (config != null) {
                for (linkType in config.getUrlTypeConfig()) {
                    val patterns = linkType.getPattern()
                    for (pattern in patterns) {
                        if (url.matches(pattern.toRegex())) {
                            return linkType.getType()
                        }
                    }
                }
                val value = AppConstants.tag
                val appKey = AppConfig.appKey
            }
            return "h5"
        }
    }
}
