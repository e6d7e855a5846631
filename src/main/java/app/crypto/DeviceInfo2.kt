/*
 * Gathers device and app details (OS release, this app's version fields, a hardware-address string
 * and the SHA-1 of the signing certificate) and keeps some of them in its own fields or in
 * KeplerReport string storage, so later calls skip the lookup. It also runs an HttpRequest over
 * HttpURLConnection: execute copies headers and sets the method, writeBody streams any body, and
 * then an HttpResponse is built from the status, headers and a buffered body stream. The same
 * object receives auth callbacks, records the outcome in SdkState.authResult and submits a report
 * task with measured durations.
 */
package app.crypto

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import app.auth.callback.AnalyticsEvent
import app.passport2.ShareLoginRequest
import app.message.StringHelper
import app.netcheck.ShanYanUtils
import app.util.CommonUtils
import cache.FileCache
import com.chuanglan.shanyan_sdk.listener.AuthCallbacks
import com.google.gson.internal.ObjectConstructor
import com.braneza.voguemini.utils.helper.CallbackDispatcher2
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.util.MinSdkChecker
import config.AppConfig
import device.SystemPropertiesProxy
import identifier.DeviceIdChecker
import keys.CacheKey
import lifecycle.Resettable
import login.task.AuthSession
import login.task.ShanYanAuthReportTask
import network.HttpHeadersBuilder
import network.HttpResponse
import network.HttpResponseBody
import okio.buffer
import okio.sink
import okio.source
import okio.Path
import okio.Path.Companion.toPath
import state.SdkState
import stream.StreamTimeout
import request.HttpRequest
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Collections
import java.util.Random
import java.util.TreeSet

/**
 * Being an object, its fields are single process-wide values shared by all callers.
 */
object DeviceInfo2 : FileCache, ObjectConstructor<Any>, Resettable, DeviceIdChecker, AuthCallbacks {

    /**
     * Filled lazily by getOsVersion once Build.VERSION.RELEASE is non-empty.
     */
    @JvmField
    var osVersion: String? = null;

    /**
     * Stays -1 until loadPackageInfo succeeds.
     */
    @JvmField
    var versionCode: Int = -1;

    @JvmField
    var packageName: String? = null;

    /**
     * Filled by loadPackageInfo; getVersionName reloads while it is empty.
     */
    @JvmField
    var versionName: String? = null;

    @JvmField
    var cachedKey: String? = null;

    @JvmField
    var cachedSign: String? = null;


    /**
     * Returns the Wi-Fi connection's hardware address when the service is a WifiManager. Otherwise
     * it returns a value stored under "kepler_mac", creating and storing it once. Any thrown error
     * is swallowed, and the value reached so far, starting at an empty string, is returned.
     */
    @JvmStatic
    fun getMacAddress2(context: Context): String? {
        var macAddress: String? = "";
        try {
            val wifiMan = context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMan is WifiManager) {
                val wifiInfo = wifiMan.connectionInfo;
                macAddress = wifiInfo.macAddress;
            } else {
                val key = "kepler_mac"
                macAddress = KeplerReport.getString(context, key);
                if (macAddress == null || "" == macAddress) {
                    // no cached value: build a pseudo-random identifier and cache it
                    val random = Random()
                    val buffer = StringBuffer()
                    // 0..9 is inclusive, so ten random ints are appended, each possibly with a
                    // minus sign; for example, -5 then 42 gives "-542...".
                    for (i in 0..9) {
                        buffer.append(random.nextInt())
                    }

                    macAddress = buffer.toString()
                    // Stored so that later calls return the same identifier instead of making a
                    // new random one.
                    KeplerReport.putString(context, key, macAddress)
                }
            }
        } catch (e: Throwable) {
        }
        return macAddress;
    }


    /**
     * Each call yields a new, empty ArrayList.
     */
    override fun construct(): Any {
        return ArrayList<Any>();
    }

    fun onEvent(key: CacheKey, event: AnalyticsEvent) {
    }

    override fun authFailed(
        type: Int,
        code: Int,
        result: String,
        desc: String,
        subType: Int,
        extra: String?,
        startTime: Long,
        processStartTime: Long,
        authStartTime: Long
    ) {
        val message = ShanYanUtils.buildMessage(code, desc, result)
        // Both durations are the current uptime minus the given start marks, so the start
        // arguments must come from SystemClock.uptimeMillis; for example, authStartTime 1000 with
        // the clock at 1450 gives 450 ms.
        val authDuration = SystemClock.uptimeMillis() - authStartTime
        val processDuration = SystemClock.uptimeMillis() - processStartTime
        // 0 records failure; authSuccessed sets 1.
        SdkState.authResult.set(0)
        val session = AuthSession.getInstance()
        // The failure report passes the built message where the success report passes the raw
        // result, and the fourth argument is 0 here against 1 on success.
        ShanYanUtils.submit(ShanYanAuthReportTask(type, code, 11, 0, 2, startTime, processDuration, authDuration, extra, message, desc, session))

    }

    override fun authSuccessed(
        type: Int,
        code: Int,
        result: String,
        desc: String,
        subType: Int,
        extra: String?,
        startTime: Long,
        processStartTime: Long,
        authStartTime: Long
    ) {
        val authDuration = SystemClock.uptimeMillis() - authStartTime
        val processDuration = SystemClock.uptimeMillis() - processStartTime
        SdkState.authResult.set(1)
        val session = AuthSession.getInstance()
        ShanYanUtils.submit(ShanYanAuthReportTask(type, code, 11, 1, 2, startTime, processDuration, authDuration, extra, result, desc, session))
    }

    override fun getCacheFile(key: CacheKey): File? {
        return null
    }

    /**
     * Returns the lowercase hex SHA-1 of the first signing signature. It is computed once and then
     * served from KeplerReport storage under "shasign". Any exception or a missing signature array
     * yields an empty string, and an empty result is never stored.
     */
    @JvmStatic
    fun getSignatureSha1(context: Context): String {
        var resultValue = "";
        try {

            val key = "shasign"
            val resultValueCache = KeplerReport.getString(context, key)
            if (resultValueCache == null || "" == resultValueCache) {
                val signatures = getSignatures(context) ?: return resultValue;
                // Only the first signature is hashed; an empty array throws here and falls into
                // the catch, which returns an empty string.
                val signature2 = signatures[0];

                val charSignature = signature2.toByteArray();
                val digest = MessageDigest.getInstance("SHA-1");
                digest.update(charSignature);
                val resultCharArray = digest.digest();
                for (k in resultCharArray.indices) {
                    val value = resultCharArray[k].toInt();
                    // Masking with 255 maps the signed byte to 0..255, so negative bytes don't
                    // produce ffffff-prefixed hex; for example, byte -1 gives "ff" and byte 10
                    // gives "a".
                    var resultCharArray2 = Integer.toHexString(value and 255);
                    // Single digits get a leading zero, so each byte takes two characters and the
                    // 20-byte digest gives 40 characters.
                    if (resultCharArray2.length == 1) {
                        resultValue += "0" + resultCharArray2;
                    } else {
                        resultValue += resultCharArray2;
                    }
                }
                resultValue = resultValue.toString();
                if ("" != resultValue) {
                    KeplerReport.putString(context, key, resultValue)
                    return resultValue;
                }
            }else{
               return resultValueCache
            }
        } catch (e: Exception) {
        }
        return "";
    }

    /**
     * Reads the app's own package with GET_SIGNATURES; returns null on any throwable or when the
     * array is absent.
     */
    @JvmStatic
    fun getSignatures(context: Context): Array<Signature>? {
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                val signatures = packageInfo.signatures;
                if (signatures != null) {
                    return signatures;
                }
            }
        } catch (localThrowable: Throwable) {
        }

        return null;
    }


    /**
     * False below API 28; otherwise true only if the system property reads exactly "1", with "0"
     * used when it is unset.
     */
    override fun isIdentifierSupported(): Boolean {
        val result: Boolean;
        result = if (Build.VERSION.SDK_INT < 28) {
            false
        } else {
            val supported = SystemPropertiesProxy.get("persist.sys.identifierid.supported", "0");
            supported == "1";
        }
        return result;
    }

    /**
     * Loads package info while versionName is empty; the result can still be null, and the load is
     * retried on the next call.
     */
    @JvmStatic
    infix fun getVersionName(context: Context): String? {
        if (TextUtils.isEmpty(versionName)) {
            loadPackageInfo(context);
        }
        return versionName;
    }

    @JvmStatic
    fun toPath(path: String): Path {
        // false means the path is not normalized, so ".." segments stay as written.
        return path.toPath(false);

    }

    /**
     * Converts through the string form, so the result equals toPath on the same text.
     */
    @JvmStatic
    infix fun fileToPath(file: File): Path {
        val path = file.toString()
        return toPath(path)
    }

    @JvmStatic
    fun nioPathToPath(path: java.nio.file.Path): Path {
        val path1 = path.toString()
        return toPath(path1)
    }

    /**
     * Sends the request synchronously on the calling thread. Errors from opening the connection or
     * reading the status propagate. The connection is not disconnected on success, so the body
     * stream stays open for the caller to consume.
     */
    @JvmStatic
    fun execute(request: HttpRequest): HttpResponse {
        val url = (request.url as com.meizu.t.a_2).h;
        val requestURL = URL(url);
        var connection: HttpURLConnection? = null;

        // The traffic-stats tag is set only when this check passes, so that thread's traffic is
        // counted under that tag.
        if (MinSdkChecker.isSupportNotificationChannel()) {
            TrafficStats.setThreadStatsTag(2006537699);
        }
        connection = requestURL.openConnection() as HttpURLConnection;
        // Redirects follow the process-wide HttpURLConnection default; both timeouts are 60 000
        // ms.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        connection.setConnectTimeout(60 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        val headers = request.headers as CallbackDispatcher2;

        // Entries alternate name and value; for example, [A, 1, b, 2] yields the names A and b.
        val namesAndValues = headers.payload as Array<String>;
        // The case-insensitive set keeps one entry for names that differ only in case, such as
        // "Accept" and "accept". The value for each kept name comes from findHeader.
        val set =
            TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (i in 0 until namesAndValues.size / 2) {
            set.add(namesAndValues[i * 2]);
        }
        val names = Collections.unmodifiableSet<String>(set);
        for (str in names) {
            val temp = headers.findHeader(str);
            val logMessage =
                StringHelper.join4("current header name ", str, " value ", temp);
            if (AppConfig.debugEnabled) {
                DebugLogger.i("AndroidNetworking", logMessage);
            }
            // addRequestProperty appends rather than replaces an existing property of the same
            // name.
            connection.addRequestProperty(str, temp);
        }
        val method = request.method as String;
        val formatMethod: Int;

        // Unrecognized methods map to 0 and are sent as GET.
        if ("GET" == method) {
            formatMethod = 0;
        } else if ("POST" == method) {
            formatMethod = 1;
        } else if ("PUT" == method) {
            formatMethod = 2;
        } else if ("DELETE" == method) {
            formatMethod = 3;
        } else if ("HEAD" == method) {
            formatMethod = 4;
        } else if ("PATCH" == method) {
            formatMethod = 5;
        } else {
            formatMethod = 0;
        }
        // Only POST, PUT and PATCH write a body; GET, DELETE and HEAD send none even if the
        // request carries one.
        when (formatMethod) {
            1 -> {
                connection.setRequestMethod("POST");
                writeBody(connection, request);
            }
            2 -> {
                connection.setRequestMethod("PUT");
                writeBody(connection, request);
            }
            3 -> connection.setRequestMethod("DELETE");
            4 -> connection.setRequestMethod("HEAD");
            5 -> {
                connection.setRequestMethod("PATCH");
                writeBody(connection, request);
            }
            0 -> connection.setRequestMethod("GET");
            else -> throw IllegalStateException("Unknown method type.");
        }

        // This performs the exchange; any body has already been written and its sink closed by
        // writeBody.
        val responseCode = connection.getResponseCode();
        val responseMessage = connection.getResponseMessage();

        val builder = ShareLoginRequest();
        builder.requestId = -1;
        builder.params = HttpHeadersBuilder();
        // requestId ends up holding the status code. getResponseCode returns -1 for a response
        // that isn't valid HTTP, which the check below rejects.
        builder.requestId = responseCode;

        val params = HttpHeadersBuilder();

        // This copies the response's header names and values; the status line (null name) is skipped.
        for ((name, values) in connection.headerFields) {
            if (name == null) continue;
            for (value in values) {
                // Each value of a multi-valued header becomes its own name/value pair, so two
                // values under one name add four entries.
                Collections.addAll(params.namesAndValues, name, value);
            }
        }
        builder.params = params;

        builder.platformName = responseMessage;
        builder.callback = request;

        val data: HttpResponseBody?;
        if (!connection.getDoInput()) {
            data = null;
        }else{
            val bodyCode = connection.getResponseCode();
            // 2xx responses read inputStream, and other codes read errorStream. errorStream can be
            // null, for example with no error body, which throws below.
            val inputStream = if (bodyCode >= 200 && bodyCode < 300) connection.inputStream else connection.errorStream;
            val timeout = StreamTimeout(3);
            if (inputStream == null) throw IllegalArgumentException("in == null");
            data = HttpResponseBody(inputStream.source().buffer());
        }

        builder.owner = data;

        if (builder.callback == null) throw IllegalStateException("request == null");
        // Builds the response only when the request is set and the status is non-negative.
        if (builder.requestId < 0) throw IllegalStateException("code < 0: " + builder.requestId);
        val response = HttpResponse(builder);

        return response;
    }

    /**
     * Acts only when the request has a body: it enables output, sets Content-Type from the body's
     * media type, and lets the body write into a buffered sink over the output stream. On a write
     * error, the sink is closed quietly, the connection is dropped and the exception is rethrown.
     * Otherwise, close flushes the buffered bytes to the connection.
     */
    @JvmStatic
    fun writeBody(connection: HttpURLConnection, request: HttpRequest) {
        val body = request.body as CommonUtils?
        if (body != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", body.mediaType.mediaType);
            val payload = connection.getOutputStream();
            val timeout = StreamTimeout(3);
            if (payload == null) throw IllegalArgumentException("out == null");
            val sink = payload.sink();
            val bufferedSink = sink.buffer();
            try {
                body.handleEvent(bufferedSink);
            } catch (e: Exception) {
                runCatching { bufferedSink.close() }
                connection.disconnect();
                throw e;
            }
            bufferedSink.close();
        }
    }

    /**
     * Returns the versionCode of another installed package found by a fixed name. It returns 0
     * when the context is null, the package is missing or the lookup fails. The lookup holds the
     * DeviceInfo2 class monitor, so concurrent callers run one at a time here.
     */
    @JvmStatic
    fun getVersionCode(context: Context?): Int {
        var info: PackageInfo? = null;
        if (context == null) return 0;

        if (!TextUtils.isEmpty("com.jingdong.app.mall")) {
            synchronized(DeviceInfo2::class.java) {
                try {
                    val packageInfo = context.packageManager.getPackageInfo("com.jingdong.app.mall", PackageManager.GET_SIGNATURES);
                    if (packageInfo != null) {
                        info = packageInfo
                    }
                } catch (e: Exception) {
                }
            }
        }
        if (info != null) return info!!.versionCode
        return 0
    }

    /**
     * Caches the release string on the first non-empty read; an empty release returns "" without
     * caching, so it is read again next time.
     */
    @JvmStatic
    fun getOsVersion(): String? {
        if (TextUtils.isEmpty(osVersion)) {
            var version = Build.VERSION.RELEASE;
            if (version.length > 0) {
                osVersion = version;
            } else {
                return "";
            }
        }
        return osVersion;
    }

    /**
     * Fills packageName, versionCode and versionName from the app's own PackageInfo; any exception
     * leaves earlier values in place. The label lookup that follows changes no field.
     */
    @JvmStatic
    infix fun loadPackageInfo(context: Context?) {
        try {
            if (context != null) {
                var pm = context.packageManager;
                if (pm != null) {
                    val packInfo = pm.getPackageInfo(context.packageName, 0);
                    if (packInfo != null) {
                        packageName = packInfo.packageName;
                        versionCode = packInfo.versionCode;
                        versionName = packInfo.versionName
                    }
                }
                val appInfo = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    if (appInfo.labelRes != 0) {
                        val finalResult = context.resources.getString(appInfo.labelRes);
                    } else {
                        val temp = appInfo.nonLocalizedLabel;
                        val finalResult = temp?.toString()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing, so a reset leaves the cached fields as they are.
     */
    override fun onReset() {
    }


}
