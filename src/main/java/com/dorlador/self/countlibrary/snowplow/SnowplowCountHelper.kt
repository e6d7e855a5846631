/*
 * Sets up a Snowplow tracker and sends events through a lazily made singleton. init registers
 * lifecycle, fragment and activity callbacks, configures the tracker, attaches device properties
 * as global contexts and starts watching internet-capable networks. While no tracker exists, track
 * buffers events in pendingEvents; once one does, it sends the buffer in order before the new
 * event. The helper must come from the instance getter, since that fills pendingEvents and the app
 * names that init reads. Static helpers build screen views and article contexts, and trackPageEnd
 * sends a page_leave event.
 */
package com.dorlador.self.countlibrary.snowplow

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.callback.AnalyticsTracker
import app.auth.callback.PushTagHolder
import app.message.CallbackDispatcher
import app.netcheck.MobileNetworkHelper
import app.netcheck.NetworkActivityCallbacks
import app.netcheck.PreferenceCache
import app.network.NetworkChangeCallback
import app.trade.bridge.TrendVideoPresenter
import com.dorlador.self.countlibrary.AppLifecycleObserver
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.util.TimeUtils
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.GlobalContextsConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.globalcontexts.FunctionalGenerator
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.tracker.LogLevel

class SnowplowCountHelper {

    /**
     * Stays null until init finishes createTracker. track uses this to choose between buffering
     * and sending.
     */
    var tracker: TrackerController? = null
    lateinit var trackerConfiguration: TrackerConfiguration
    lateinit var pendingEvents: ArrayList<Event>

    companion object {

        @JvmStatic
        var instance: SnowplowCountHelper? = null
            get() {
                // The getter seeds pendingEvents and the app identifiers. A helper made with the
                // plain constructor lacks them, and init or track then throws
                // UninitializedPropertyAccessException.
                if (field == null) {
                    synchronized(SnowplowCountHelper::class.java) {
                        if (field == null) {
                            val helper = SnowplowCountHelper()
                            helper.pendingEvents = arrayListOf()
                            helper.appName = "DemoApp"
                            helper.appId = "DemoApp"
                            helper.appVersion = ""
                            field = helper
                        }
                    }
                }
                return field
            }

        @JvmStatic
        fun createEvent(name: String, label: String?, property: String?): ScreenView {
            val ev = ScreenView(name)
            // When both are non-empty, property overwrites type. For example, label "a" and property
            // "b" give activityClassName = "a", fragmentClassName = "b", type = "b".
            if (!TextUtils.isEmpty(label)) {
                ev.activityClassName = label
                ev.type = label
            }
            if (!TextUtils.isEmpty(property)) {
                ev.fragmentClassName = property
                ev.type = property
            }
            return ev
        }

        /**
         * 用自定义的schema创建article_context数据
         */
        @JvmStatic
        fun buildArticleContext(map: HashMap<String, Any?>?): SelfDescribingJson {
            // v is always empty, so the else branch runs and the schema ends in
            // article_context/jsonschema/1-0-0.
            var schema = ""
            var v: String? = ""
            schema = if (!TextUtils.isEmpty(v)) {
                StringBuilder().append("iglu:com.dorlador.analytics/article_context/jsonschema/").append(v).toString()
            } else {
                StringBuilder().append("iglu:com.dorlador.analytics/article_context/jsonschema/").append("1-0-0").toString()
            }


            val params: MutableMap<String, Any?>

            // A null map gives an empty data object instead of failing.
            if (map != null) {
                params = map
            } else {
                params = HashMap<String, Any?>()
            }

            val article_context = SelfDescribingJson(schema, params)
            return article_context
        }
    }


    lateinit var contexts: ArrayList<Any?>

    lateinit var appName: String
    lateinit var appId: String
    lateinit var appVersion: String

    /**
     * device_context, set in init.
     */
    lateinit var deviceContext: SelfDescribingJson
    /**
     * Both the device-context generator and deviceContext use this map, so they send the same
     * keys.
     */
    lateinit var deviceProperties: HashMap<String, Any?>

    var networkMonitor: TrendVideoPresenter? = null
    var lifecycleHelper: PreferenceCache? = null

    /**
     * snowplow initialise -> init all object
     * @param application1 application
     */
    fun init(application1: Application) {
        Log.e("SnowplowCountHelper", "snowplow init start")

        // setupLifecycleTracking sets lifecycleHelper first, so the callbacks are registered only
        // on the first init.
        if (lifecycleHelper == null) {
            setupLifecycleTracking(application1)
        }

        // appId names the tracker's app. Only exception and install autotracking are on, plus the
        // screen context, so screen views must be sent through track.
        trackerConfiguration = TrackerConfiguration(appId)
                .base64encoding(false)
                .sessionContext(false)
                .platformContext(false)
                .lifecycleAutotracking(false)
                .screenViewAutotracking(false)
                .screenEngagementAutotracking(false)
                .screenContext(true)
                .applicationContext(false)
                .exceptionAutotracking(true)
                .installAutotracking(true)
                .userAnonymisation(false)
                .logLevel(LogLevel.OFF)

        // Repeats the builder's userAnonymisation(false) on the finished configuration.
        trackerConfiguration.setUserAnonymisation(false)
        val networkConfiguration = NetworkConfiguration("https://collector.example/", HttpMethod.POST)

        // The lambda reads deviceProperties each time it runs, so it sends the map built below. It
        // ignores the event, and running it before that assignment would throw.
        val deviceProvider = FunctionalGenerator { event ->
            listOf(SelfDescribingJson("iglu:com.dorlador.analytics/device_context/jsonschema/2-0-0",
                deviceProperties))
        }
        val globalContext = GlobalContext(deviceProvider)
        val globalContextsConfiguration = GlobalContextsConfiguration(
                object : HashMap<String, GlobalContext>() {
                    init {
                        put("device_provider", globalContext)
                    }
                })

        val configs = arrayOf<Configuration>(trackerConfiguration, globalContextsConfiguration)
        // An already registered tracker ("android") is reconfigured in place instead of creating a
        // second one, and its tracker is reused; with none registered, a new one is built and
        // registered, so a later init takes the first way. The network configuration goes after
        // the tracker and global-context configurations.
        tracker = Snowplow.createTracker(application1, "android", networkConfiguration, *configs)

        // Setup in-app network monitoring
        val monitor = TrendVideoPresenter(0)
        // Each init builds a fresh monitor and replaces networkMonitor with it.
        val connectivityManager = application1.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        monitor.connectivityManager = connectivityManager
        networkMonitor = monitor
        // The callback joins the monitor and a dispatcher bound to this helper. It is stored on
        // the monitor and registered for networks with internet capability.
        val dispatcher = CallbackDispatcher(this, 4)
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        val networkCallback = NetworkChangeCallback(monitor, dispatcher)
        monitor.networkCallback = networkCallback
        connectivityManager.registerNetworkCallback(request, networkCallback)

        // Platform info
        deviceProperties = hashMapOf()
        // app_name and app_version come from the fields the instance getter set; the rest is fixed
        // text plus build and time-zone data.
        deviceProperties.put("app_name", appName)
        deviceProperties.put("app_version", appVersion)
        deviceProperties.put("os", "Android")
        deviceProperties.put("os_version", Build.VERSION.RELEASE)
        deviceProperties.put("manufacturer", Build.MANUFACTURER)
        deviceProperties.put("brand", Build.BRAND)
        deviceProperties.put("model", Build.MODEL)
        deviceProperties.put("timezone_offset", TimeUtils.getZoneOffset())
        deviceProperties.put("brand_name", "DemoBrand")
        deviceProperties.put("platform_type", "app")
        deviceProperties.put("product_name", "DemoApp")
        deviceProperties.put("source_name", "自有渠道")

        // device_context is not modified, set once
        val version = "2-0-0"
        // version is fixed, so the schema always ends in device_context/jsonschema/2-0-0, the same
        // schema the generator uses.
        val deviceSchema = StringBuilder().append("iglu:com.dorlador.analytics/device_context/jsonschema/").append(if (TextUtils.isEmpty(version)) "1-0-0" else "2-0-0").toString()
        deviceContext = SelfDescribingJson(deviceSchema, deviceProperties)


        // Manually insert persistent contexts
        val provider = GlobalContext(listOf(deviceContext))
        // Throws NullPointerException if createTracker returned null. The device context is added
        // under the tag device_context, alongside device_provider.
        val contextStore = tracker!!.globalContexts
        contextStore.add("device_context", provider)


        Log.e("SnowplowCountHelper", "snowplow init finish")
    }

    /**
     * 设置lifecycle事件跟踪功能
     * @param application  Application
     */
    fun setupLifecycleTracking(application: Application?) {
        // This is assigned before the null check, so a single call blocks any retry from init.
        lifecycleHelper = PreferenceCache()

        if (application == null) {
            return
        }

        // Add auto lifecycle tracking
        val analyticsTracker = AnalyticsTracker()
        val lifecycleObserver = AppLifecycleObserver()
        lifecycleObserver.hasResumed = false
        lifecycleObserver.resumeTime = 0L
        lifecycleObserver.tracker = analyticsTracker
        val prefs = application.getSharedPreferences("snowplow_life", Context.MODE_PRIVATE)
        // This is true only until the flag below is written, so the observer sees a first launch
        // once per stored preferences.
        lifecycleObserver.isFirstTime = prefs.getBoolean("isFirstOpenApp", true)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        // The flag is written after the observer read it, so the current run still counts as the
        // first.
        if (lifecycleObserver.isFirstTime) {
            prefs.edit().putBoolean("isFirstOpenApp", false).apply()
        }

        // Fragment callbacks
        val pushTagHolder = PushTagHolder()
        // Every call adds another set of fragment callbacks.
        FragmentTrackHelper.addFragmentCallbacks(FragmentCallbacks(pushTagHolder))

        val applicationContext = application.getApplicationContext() as Application
        val networkHelper = MobileNetworkHelper()
        // The activity callbacks get their own MobileNetworkHelper, not the singleton from
        // getInstance.
        applicationContext.registerActivityLifecycleCallbacks(NetworkActivityCallbacks(networkHelper))
    }

    /**
     * Track an event, sending cached events first
     */
    fun track(event: Event) {
        // Reading the field once keeps the null check and the sends on the same tracker.
        val tracker = this.tracker
        val list = pendingEvents
        if (tracker == null) {
            Log.e("SnowplowCountHelper", "snowplow track not init")
            // Nothing limits the buffer, and init itself never flushes it. Cached events go out
            // only on the first track call after init.
            list.add(event)
            Log.e("SnowplowCountHelper", "cacheEvent: $list")
        } else {
            // if container have events, track them.
            if (list.size > 0) {
                // Buffered events go out in the order they were added, before the new event.
                for (i in 0 until list.size) {
                    tracker.track(list.get(i))
                }
                list.clear()
            }
            tracker.track(event)
        }
    }

    /**
     * 同一个页面跟踪的中断和跟踪结束
     *
     * @param duration           the duration
     * @param articleContextList the article context list
     */
    fun trackPageEnd(duration: Float, articleContextList: ArrayList<SelfDescribingJson>?) {
        val version = "2-0-0"
        // version is fixed, so the schema is always
        // iglu:com.dorlador.analytics/page_leave/jsonschema/2-0-0.
        val schema = StringBuilder().append("iglu:com.dorlador.analytics/").append("page_leave")
                .append("/jsonschema/").append(if (TextUtils.isEmpty(version)) "1-0-0" else "2-0-0").toString()
        // duration is stored as a Float under event_duration.
        val property: MutableMap<String, Any?> = HashMap<String, Any?>()
        property.put("event_duration", duration)
        val event = SelfDescribing(SelfDescribingJson(schema, property))
        Log.e("SnowplowCountHelper", "trackPageEnd---------->: ${event.eventData}")
        // A null or empty list sends the event with no article entities.
        if (articleContextList != null && articleContextList.size > 0) {
            event.entities.addAll(articleContextList)
        }
        Log.e("SnowplowCountHelper", "trackPageEnd: $event")
        // Going through track buffers the event if init has not run.
        this.track(event)
    }
}
