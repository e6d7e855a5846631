/*
 * Holds several unrelated roles in one class, chosen by the constructor and recorded in `kind`,
 * with the four untyped fields reused differently by each role. The roles are a push-message
 * dispatcher with a singleton accessor, an HTTP request builder for GET/POST URLs, a socket
 * wrapper exposing a source and a sink, an active-resource tracker with a reference queue, a
 * module cache that verifies files by hash and refreshes its config on an interval, and an event
 * store backed by SQLite. Each method assumes the fields were filled by the matching constructor
 * or setup method, such as `initCache` before `checkUpdate` or `url` before `build`, and casts
 * them without checking `kind`.
 */
package app.push

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray

import body.RequestBody

import callbacks.ConfigCallback

import com.alibaba.baichuan.trade.biz.context.AlibcTradeShowParam.OpenType
import com.braneza.voguemini.utils.helper.NotificationSortHelper
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.util.MinSdkChecker

import common.PrefsUtil
import common.PresenceReceiver

import concurrency.BackgroundExecutor

import download.Downloader

import engine.ActiveResourceThreadFactory
import engine.EngineResource
import com.bumptech.glide.load.Key as ResourceKey
import engine.ResourceWeakReference

import events.EventStore

import files.FileUtil

import app.http.HeadersBuilder

import http.HttpMethod

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.lang.ref.ReferenceQueue
import java.net.MalformedURLException
import java.net.Socket
import java.net.URL
import java.util.Hashtable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import kepler.AccelerateCache
import kepler.ConfigTask
import kepler.KeplerSettings
import kepler.ModuleEntry

import loaders.ConfigLoader

import logging.Logger

import messages.CommonMessageHandler
import messages.ControlMessageHandler

import modules.ModuleConfig

import monitor.ScreenStateMonitor

import notification.NotificationMessageHandler

import okio.internal.SocketSink
import okio.internal.SocketSource

import payload.Payload

import request.HttpRequest

import responses.ConfigResponseHandler

import stream.Sink
import stream.Source
import stream.StreamSocket

import tasks.CleanupRunnable

import text.StringUtil

// Shared holder: `kind` selects which role this instance plays and how the untyped fields are used.
class PushProxy : EventStore, StreamSocket {
    /**
     * Set by every constructor: 0 for the message dispatcher, 2 for the event store, 4 for the
     * parameter-built request and 7 for the socket wrapper; the other two constructors take it
     * from the caller.
     */
    @JvmField
    val kind: Int

    /**
     * Role-dependent slot, for example the handler-side HashMap, the protocol or HTTP method
     * string, the active-resource map, the socket's AtomicInteger, the SQLiteDatabase, a
     * ConfigLoader or an app key.
     */
    @JvmField
    var value: Any? = null

    @JvmField
    var buffer: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var extra: Any? = null

    /**
     * Sets only `kind`; `flag` is not read, and every other field stays null until the role's own
     * methods fill it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Builds the message dispatcher: `target` becomes a SparseArray of handlers keyed by
     * single-bit flags, and all handlers share one PushProxyCallback bound to this instance.
     */
    constructor(context: Context?) {
        kind = 0
        target = SparseArray<Any>()
        // `target` is already assigned when the null check throws, but the half-built object is
        // never returned.
        if (context == null) {
            throw IllegalArgumentException("Context must not be null.")
        }
        val applicationContext = context.applicationContext
        value = HashMap<Any?, Any?>()
        val callback = PushProxyCallback(this)
        // The screen monitor and the notification sorter are created only when the application's
        // package name matches, ignoring case; otherwise `buffer` and `extra` stay null.
        if ("com.meizu.cloud".equals(applicationContext.packageName, ignoreCase = true)) {
            val monitor = ScreenStateMonitor()
            val application = applicationContext.applicationContext
            monitor.context = application
            val userPresentFilter = IntentFilter()
            userPresentFilter.addAction("android.intent.action.USER_PRESENT")
            if (monitor.receiver as PresenceReceiver? == null) {
                monitor.receiver = PresenceReceiver(monitor, 2)
            }
            // The receiver listens only for the user-present broadcast and stays registered on the
            // application context for the process lifetime.
            application.registerReceiver(monitor.receiver as PresenceReceiver?, userPresentFilter)
            buffer = monitor
            // `extra` stays null when the SDK check fails, even for the matching package.
            if (MinSdkChecker.isSupportNotificationSort()) {
                // sort notification
                val sorter = NotificationSortHelper()
                sorter.context = applicationContext
                extra = sorter
            }
        }
        (target as SparseArray<Any>).put(4,
            CommonMessageHandler(applicationContext, callback, 0))
        (target as SparseArray<Any>).put(2,
            ControlMessageHandler(applicationContext, callback, 0))
        (target as SparseArray<Any>).put(8,
            CommonMessageHandler(applicationContext, callback, 2)
        )
        (target as SparseArray<Any>).put(64,
            NotificationMessageHandler(applicationContext, callback, 0).apply { this.context = applicationContext })
        (target as SparseArray<Any>).put(16,
            CommonMessageHandler(applicationContext, callback, 1))
        (target as SparseArray<Any>).put(32,
            CommonMessageHandler(applicationContext, callback, 3))
        (target as SparseArray<Any>).put(128,
            NotificationMessageHandler(applicationContext, callback, 2).apply { this.context = applicationContext })
        (target as SparseArray<Any>).put(256,
            CommonMessageHandler(applicationContext, callback, 8))
        (target as SparseArray<Any>).put(512,
            CommonMessageHandler(applicationContext, callback, 10))
        (target as SparseArray<Any>).put(1024,
            CommonMessageHandler(applicationContext, callback, 13))
        (target as SparseArray<Any>).put(4096,
            CommonMessageHandler(applicationContext, callback, 11))
        (target as SparseArray<Any>).put(2048,
            CommonMessageHandler(applicationContext, callback, 12))
        (target as SparseArray<Any>).put(8192,
            ControlMessageHandler(applicationContext, callback, 2))
        (target as SparseArray<Any>).put(16384,
            CommonMessageHandler(applicationContext, callback, 9))
        (target as SparseArray<Any>).put(32768,
            CommonMessageHandler(applicationContext, callback, 6))
        (target as SparseArray<Any>).put(65536,
            CommonMessageHandler(applicationContext, callback, 4))
        (target as SparseArray<Any>).put(131072,
            CommonMessageHandler(applicationContext, callback, 5))
        (target as SparseArray<Any>).put(262144,
            CommonMessageHandler(applicationContext, callback, 7))
        (target as SparseArray<Any>).put(524288,
            ControlMessageHandler(applicationContext, callback, 1))
        (target as SparseArray<Any>).put(1048576,
            NotificationMessageHandler(applicationContext, callback, 1).apply { this.context = applicationContext })
    }

    /**
     * Builds a request target from a URL and a parameter table; for example url "u", params
     * {a=1,b=2} and proto "get" give target "u?a=1&b=2", while proto "post" gives target "u" and
     * the bytes of "a=1&b=2" in `buffer`.
     */
    constructor(url: String?, params: Hashtable<Any?, Any?>?, proto: String?) {
        kind = 4
        value = proto
        if (params != null && params.size != 0) {
            val paramsBuffer = StringBuffer()
            val keys = params.keys
            // Pairs are joined in the Hashtable's iteration order, not insertion order, and a null
            // value is appended as the text "null".
            if (keys != null) {
                var first = true
                for (key in keys as Set<String>) {
                    if (!first) {
                        paramsBuffer.append("&")
                    }
                    paramsBuffer.append(key)
                    paramsBuffer.append("=")
                    paramsBuffer.append(params[key] as String?)
                    first = false
                }
            }
            val paramString = paramsBuffer.toString()
            if (!StringUtil.isEmpty(paramString)) {
                // Only "post", in any case, sends the parameters as a body; null or any other
                // protocol puts them in the query string.
                if ("post".equals(proto, true)) {
                    target = url
                    buffer = paramString.toByteArray()
                } else {
                    target = url + "?" + paramString
                }
            }
        } else {
            // With null or empty parameters the URL is used unchanged and `buffer` stays null.
            target = url
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 starts an HTTP builder with method GET and empty headers; every other kind
        // becomes the active-resource tracker used by `activate` and `cleanupActiveReference`.
        when (kind) {
            8 -> {
                value = "GET"
                buffer = HeadersBuilder()
            }
            else -> {
                val executor: Executor = Executors.newSingleThreadExecutor(ActiveResourceThreadFactory(0))
                value = HashMap<ResourceKey?, ResourceWeakReference?>()
                buffer = ReferenceQueue<Any>()
                target = executor
                // The cleanup task runs on its own single thread for as long as the executor
                // lives.
                executor.execute(CleanupRunnable(this, 1))
            }
        }
    }

    /**
     * Socket wrapper: `source` and `sink` read their streams through this instance, and `cancel`
     * closes the socket.
     */
    @Throws(IOException::class)
    constructor(socket: Socket) {
        kind = 7
        target = socket
        value = AtomicInteger()
        buffer = SocketSource(this)
        extra = SocketSink(this)
    }

    /**
     * Event store: events arriving before the database opens wait in the `target` list, `extra`
     * lists the table's column names and the database is opened in the background.
     */
    constructor(context: Application) {
        kind = 2
        target = ArrayList<Payload>()
        extra = arrayOf("id", "eventData", "dateCreated")
        BackgroundExecutor.execute(androidx.media3.datasource.EventDatabaseOpener(this, context, 2))
    }

    companion object {
        @JvmField
        @Volatile
        var instance: PushProxy? = null

        /**
         * Double-checked locking: the field is volatile, so a thread skipping the lock still sees
         * a fully constructed instance, and the second check stops two threads that both saw null
         * from each building one.
         */
        @JvmStatic
        fun getInstance(context: Context?): PushProxy {
            if (instance == null) {
                synchronized(PushProxy::class.java) {
                    if (instance == null) {
                        DebugLogger.i("PushMessageProxy", "PushMessageProxy init")
                        instance = PushProxy(context)
                    }
                }
            }
            // Non-null here, because a constructor failure throws before this point.
            return instance!!
        }
    }

    fun build(): HttpRequest {
        // `url` must have been called first, otherwise `build` fails with "url == null".
        check(target as com.meizu.t.a_2? != null) { "url == null" }
        return HttpRequest(this)
    }

    /**
     * Requires `initCache` to have placed an AccelerateCache in `target`.
     */
    fun checkUpdate() {
        val cache = target as AccelerateCache
        // The last network time is read from preferences only while the cached value is 0 or
        // below; a missing key or a read error leaves -1.
        if (cache.lastTime <= 0L) {
            val context = cache.context as Context
            var lastTime = -1L
            try {
                lastTime = context.getSharedPreferences("kepler_public", 0).getLong("AccelerateCacheLastTimeNet", -1L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            cache.lastTime = lastTime
        }
        val lastTime = cache.lastTime
        // The interval is in seconds; with an interval of 3600 a refresh runs once 3,600,000 ms
        // have passed, and a time of -1 always counts as due.
        if (System.currentTimeMillis() - lastTime >= KeplerSettings.instance.updateInterval * 1000L) {
            if (value as ConfigLoader? == null) {
                value = ConfigLoader()
            }
            val callback = extra as ConfigCallback?
            val request = PushProxy("https://dg.k.jd.com/ksdk/updlist.json", null, "get")
            ConfigTask(request, "static_html_config", 7, ConfigResponseHandler(callback, 18)).start()
        }
    }

    override fun cancel() {
        (target as Socket).close()
    }

    /**
     * Order matters: `target` and the module directory in `buffer` must be set before
     * `applyModules` reads them, and `checkUpdate` reads the cache from `target`.
     */
    fun initCache(context: Context?) {
        val cache = AccelerateCache()
        cache.modules = HashMap<String?, ModuleEntry>()
        cache.context = context
        target = cache
        var file: File?
        try {
            file = File(FileUtil.baseDir(), "module")
            if (!file.exists()) {
                file.mkdirs()
            }
        } catch (e: Exception) {
            // If the directory cannot be created, `buffer` becomes null and later local lookups
            // use a null parent directory.
            file = null
        }
        buffer = file
        val current = target as AccelerateCache
        val config = current.parse(PrefsUtil.getString(current.context as Context?, "AccelerateCacheJsonKey", null))
        if (config != null) {
            applyModules(config)
        }
        checkUpdate()
    }

    /**
     * Builds a fresh name-to-entry map that replaces the cache's modules at the end, so any module
     * not listed in `keep` or accepted from `load` is dropped.
     */
    fun applyModules(config: ModuleConfig) {
        val map = HashMap<String?, ModuleEntry>()
        for (entry in config.keep as ArrayList<ModuleEntry>) {
            // Duplicate names keep the later entry, and a `load` entry accepted below overwrites a
            // `keep` entry of the same name.
            map[entry.name] = entry
        }
        for (entry in config.remove as ArrayList<ModuleEntry>) {
            val file = entry.file
            if (file != null) {
                FileUtil.delete(file)
            }
        }
        for (entry in config.load as ArrayList<ModuleEntry>) {
            val dir = buffer as File?
            val file = entry.file
            val hash = entry.hash
            var loaded = false
            val actual: String?
            val valid: Boolean
            // Without a file, the entry is looked up as a file named by its hash in the module
            // directory; a hash mismatch, in any case, deletes that local file.
            if (file == null) {
                val local = File(dir, hash)
                actual = FileUtil.hash(local)
                if (!actual.equals(hash, ignoreCase = true)) {
                    FileUtil.delete(local)
                    valid = false
                } else {
                    entry.file = local
                    valid = true
                }
            } else {
                // An entry that already has a file is accepted without hashing it.
                actual = null
                valid = true
            }
            RequestBody.log("kepler", "check fname:  $hash $actual $valid")
            val name = entry.name
            if (valid) {
                map[name] = entry
                continue
            }
            val moduleDir = buffer as File?
            val url = entry.url
            // A missing or mismatched download is not retried; the entry is left out of the map
            // and the next `applyModules` call tries again.
            val downloaded = Downloader.download(url, moduleDir, hash)
            if (downloaded != null) {
                val downloadedHash = FileUtil.hash(downloaded)
                if (downloadedHash.equals(hash, ignoreCase = true)) {
                    entry.file = downloaded
                    loaded = true
                } else {
                    FileUtil.delete(downloaded)
                }
                RequestBody.log("kepler", "checkLoadFile  fname:  $hash $downloadedHash $loaded")
                if (loaded) {
                    map[name] = entry
                    RequestBody.log("kepler", "load ok:$url")
                }
                continue
            }
            RequestBody.log("kepler", "load err:$url")
        }
        (target as AccelerateCache).modules = map
    }

    fun url(url: String?) {
        require(url != null) { "url == null" }
        var resolved: String = url
        if (url.regionMatches(0, "ws:", 0, 3, ignoreCase = true)) {
            resolved = "http:" + url.substring(3)
        } else if (url.regionMatches(0, "wss:", 0, 4, ignoreCase = true)) {
            resolved = "https:" + url.substring(4)
        }
        val parsed = com.meizu.t.a_2.e(resolved)
            ?: throw IllegalArgumentException("unexpected url: $resolved")
        target = parsed
    }

    fun method(method: String, body: okhttp3.RequestBody?) {
        require(method.length != 0) { "method == null || method.length() == 0" }
        // A body is allowed when the method requires one, or for OPTIONS, DELETE, PROPFIND, MKCOL
        // and LOCK; these five are compared case-sensitively.
        require(!(body != null && !HttpMethod.requiresRequestBody(method) && "OPTIONS" != method && "DELETE" != method
                && "PROPFIND" != method && "MKCOL" != method && "LOCK" != method)) {
            "method $method must not have a request body."
        }
        // A method that requires a body cannot be set with a null body; the method goes in `value`
        // and the body in `extra`.
        require(!(body == null && HttpMethod.requiresRequestBody(method))) { "method $method must have a request body." }
        value = method
        extra = body
    }

    /**
     * Valid only after the socket constructor, which stores the sink in `extra` and the source in
     * `buffer`.
     */
    override val sink: Sink
        get() {
            return extra as SocketSink
        }

    override val source: Source
        get() {
            return buffer as SocketSource
        }

    /**
     * Replacing a key's reference clears the old one and nulls its resource, so its later cleanup
     * returns before notifying the listener.
     */
    @Synchronized
    fun activate(key: ResourceKey?, resource: EngineResource?) {
        val reference = ResourceWeakReference(key, resource, buffer as ReferenceQueue<Any>?)
        val previous = (value as HashMap<ResourceKey?, ResourceWeakReference?>).put(key, reference)
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Kind 6: records a parsed accelerate-cache update in the url map of the update cache held in
     * target. Removed entries leave the map; changed and unchanged ones are stored by url.
     */
    fun applyConfig(update: app.baichuan.ConfigManager) {
        val cache = target as app.crypto.InitParams
        @Suppress("UNCHECKED_CAST")
        val entries = cache.securityToken as HashMap<Any?, Any?>
        // Removals run first, then unchanged and then changed entries, so a url listed both as
        // removed and as changed ends up present with the changed entry; null lists count as
        // empty.
        synchronized(entries) {
            for (entry in update.removedList ?: ArrayList<Any?>()) {
                entries.remove((entry as app.crypto.UpdateEntry).url)
            }
            for (list in arrayOf(update.unchangedList, update.changedList)) {
                for (entry in list ?: ArrayList<Any?>()) {
                    val item = entry as app.crypto.UpdateEntry
                    entries[item.url] = item
                }
            }
        }
    }

    /**
     * Checks a context in `buffer`, an app key in `value` and a server URL in `extra`; an empty or
     * unparseable URL also ends with the "server URL is null" message.
     */
    fun validate() {
        if (buffer as Context? == null) {
            throw IllegalStateException("context is null ")
        }
        val appKey = value as String?
        if (appKey == null || appKey.length == 0) {
            throw IllegalStateException("appKey is null")
        }
        val serverUrl = extra as String?
        if (serverUrl != null && serverUrl.length > 0) {
            try {
                URL(serverUrl)
                return
            } catch (e: MalformedURLException) {
                // an invalid URL falls through to the error below
            }
        }
        throw IllegalStateException("server URL is null")
    }

    /**
     * The map removal and the cacheable and non-null checks run under the lock, and the listener
     * in `extra` is called after it is released with a new EngineResource wrapping the released
     * resource.
     */
    fun cleanupActiveReference(reference: ResourceWeakReference) {
        val resource = synchronized(this) {
            (value as HashMap<ResourceKey?, ResourceWeakReference?>).remove(reference.key)
            if (!reference.isCacheable) {
                return
            }
            reference.resource ?: return
        }
        val engineResource = EngineResource(resource, true, false, reference.key,
            extra as engine.ResourceListener)
        (extra as engine.ResourceListener).onResourceReleased(reference.key, engineResource)
    }

    fun isDatabaseOpen(): Boolean {
        val database = value as SQLiteDatabase?
        return database != null && database.isOpen
    }

    /**
     * Does nothing while the database is closed, and the payload is not queued here; values are
     * turned into strings and the map is stored with Java serialization.
     */
    fun add(payload: Payload) {
        if (isDatabaseOpen()) {
            val database = value as SQLiteDatabase?
            if (database != null) {
                val source = payload.map
                val map = HashMap<String, String>()
                for (entry in source.entries) {
                    map[entry.key as String] = entry.value.toString()
                }
                var bytes: ByteArray?
                try {
                    val stream = ByteArrayOutputStream()
                    val objectStream = ObjectOutputStream(stream)
                    objectStream.writeObject(map)
                    objectStream.close()
                    stream.close()
                    bytes = stream.toByteArray()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // On a serialization error the row is still inserted, with a null eventData.
                    bytes = null
                }
                val values = ContentValues(2)
                values.put("eventData", bytes)
                // The logged value is the new row id, which SQLiteDatabase.insert returns as -1 on
                // failure.
                Logger.debug("b", "Added event to database: %s", database.insert("events", null, values))
            }
        }
    }

    /**
     * Moves queued payloads into the database and empties the queue under this instance's lock, so
     * each queued payload is inserted once.
     */
    fun insertWaitingEvents() {
        if (isDatabaseOpen() && (target as ArrayList<*>).size > 0) {
            synchronized(this) {
                for (waiting in target as ArrayList<Payload>) {
                    add(waiting)
                }
                (target as ArrayList<*>).clear()
            }
        }
    }

    fun getSize(): Long {
        if (isDatabaseOpen()) {
            // Flushing first makes the count include events queued before the database opened.
            insertWaitingEvents()
            return DatabaseUtils.queryNumEntries(value as SQLiteDatabase?, "events")
        }
        // While the database is closed, only the queued events are counted.
        return (target as ArrayList<*>).size.toLong()
    }

    override fun toString(): String {
        // Kinds 3 and 7 have their own text; every other kind uses the default object string.
        return when (kind) {
            3 -> {
                "AlibcShowParams{isClose=true, openType=" + (value as OpenType?) + ", backUrl='" + (buffer as String?) + "'}"
            }
            7 -> {
                (target as Socket).toString()
            }
            else -> {
                super.toString()
            }
        }
    }
}
