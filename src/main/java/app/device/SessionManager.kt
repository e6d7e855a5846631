/*
 * Bundles several unrelated roles into one class, and which role an instance plays depends on
 * which constructor built it, because the shared holder and delegate fields are cast to a
 * different type by each group of methods. The BitmapPool constructor serves the image encoder
 * methods. The type 5 constructor serves the cookie jar, and the other Context constructor serves
 * the reflective keyguard check. The two-argument constructor serves the login callbacks and
 * authenticateMobile, and the no-argument singleton serves createUid. Calling a method on an
 * instance built for another role ends in a ClassCastException or a null dereference, so
 * construction must match use.
 */
package app.device

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import api.ApiConfig
import callback.FailureHandler
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity
import com.braneza.voguemini.utils.helper.CallbackDispatcher2
import com.meizu.stream.k_2
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import config.AppConfig
import cookie.PersistentCookie
import deviceid.check.AdvertisingIdHonorChecker
import deviceid.check.CoolpadSamsungIdChecker
import deviceid.GenericIdChecker
import deviceid.check.HeytapIdChecker
import deviceid.check.HuaweiIdChecker
import deviceid.MeizuIdChecker
import deviceid.check.OppoPushChecker
import deviceid.check.ShanYanPhoneInfoListener
import deviceid.check.SupplementaryIdChecker
import deviceinfo.DeviceInfo2
import freeme.FreemeIdChecker
import lenovo.LenovoIdChecker
import loginapi.LoginRequest
import login.ui.LoginUiConfigurator
import mtop.MtopHelper
import app.navigation.SkipHelper
import listener.ResponseCallback
import oaid.DeviceIdChecker
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import onekey.OneKeyLoginHelper
import org.json.JSONException
import org.json.JSONObject
import app.passport.PassportApi
import app.passport.PassportManager
import request.BaseRequest
import app.util2.ShanYanLogger
import startup.TokenCallback
import sysprop.SystemPropUtils
import app.toast.ToastUtils
import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SessionManager : ResponseCallback, ResourceEncoder<BitmapDrawable>, DeviceIdChecker, CookieJar, FailureHandler {
    /**
     * Mutable and reused per role: bitmap pool, in-memory cookie set, Context, phone number,
     * failure target, or (after createUid) the generated device ID string.
     */
    @JvmField
    var holder: Any? = null
    /**
     * Fixed at construction: bitmap encoder, cookie SharedPreferences, KeyguardManager,
     * LoginRegisterActivity, LoginRequest or the log tag, depending on the constructor.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?, holder: Any?) {
        this.delegate = delegate
        this.holder = holder
    }

    /**
     * Pairs a pool and encoder so encode can rebuild a pooled BitmapResource and hand it to the
     * stock BitmapEncoder.
     */
    constructor(bitmapPool: BitmapPool, encoder: BitmapEncoder) {
        holder = bitmapPool
        delegate = encoder
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * Only the Bitmap inside the drawable is written; the drawable is unwrapped and the actual
     * file write is delegated.
     */
    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        val bitmapDrawable = data.get()
        val resource = BitmapResource(bitmapDrawable.bitmap, holder as BitmapPool)
        return (delegate as BitmapEncoder).encode(resource, file, options)
    }

    // type 5: persistent cookie store, otherwise keyguard based device id checker
    constructor(context: Context, type: Int) {
        if (type == 5) {
            // A set backed by ConcurrentHashMap lets loadForRequest and saveFromResponse touch it
            // from different OkHttp threads.
            holder = Collections.newSetFromMap(ConcurrentHashMap<PersistentCookie, Boolean>())
            val sharedPreferences = context.getSharedPreferences("cookie_persistance", Context.MODE_PRIVATE)
            delegate = sharedPreferences
            val toRemove = ArrayList<String>()
            for ((key, value) in sharedPreferences.all) {
                val encodedCookie = value as? String
                // Non-string entries are skipped but left in storage; only entries that fail JSON
                // parsing are deleted below.
                if (encodedCookie == null) {
                    continue
                }
                try {
                    val cookie = PersistentCookie(encodedCookie)
                    (holder as MutableSet<PersistentCookie>).add(cookie)
                } catch (e: JSONException) {
                    // Add cookie entry to "to remove" list; do not remove entry while iterating (can cause bugs)
                    toRemove.add(key)
                }
            }
            // Deletes are batched into one editor and applied asynchronously, so nothing is
            // written when every entry parsed.
            if (!toRemove.isEmpty()) {
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                for (cookieName in toRemove) {
                    editor.remove(cookieName)
                }
                editor.apply()
            }
        } else {
            // Any type other than 5 builds the keyguard-based checker, which createUid uses with
            // type 3.
            holder = context
            delegate = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        }
    }


    /**
     * Reports false when there is no Context or KeyguardManager, or when the reflective call fails
     * for any reason.
     */
    override fun isDeviceSupported(): Boolean {
        if (holder == null) {
            return false
        }
        val keyguardManager = delegate as KeyguardManager? ?: return false
        try {
            // Looks up an isSupported method declared on the runtime KeyguardManager class; if the
            // device's class has none, NoSuchMethodException is caught and the result is false.
            val method = keyguardManager.javaClass.getDeclaredMethod("isSupported")
            return Objects.requireNonNull(method.invoke(keyguardManager)) as Boolean
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Passes the code and message unchanged to the object stored in holder.
     */
    override fun onFailure(i: Int, str: String) {
        (holder as com.ali.auth.third.ui.a_2).onFailure(i, str)
    }

    /**
     * Needs the two-argument constructor with the activity as delegate and the phone number as
     * holder.
     */
    override fun onSuccess(o: Any?) {
        val loginRegisterActivity = delegate as LoginRegisterActivity?
        if (loginRegisterActivity!!.isFinishing) {
            return
        }
        loginRegisterActivity.hideLoading()
        loginRegisterActivity.jsBridge.state = "0"
        // Only a String result opens the code-login screen, carrying the phone, the code and the
        // two checkbox states; other results just end the loading state.
        if (o is String) {
            val smsCode = o
            val psp = LoginRegisterActivity.isPspChecked(loginRegisterActivity)
            val bpp = LoginRegisterActivity.isBppChecked(loginRegisterActivity)
            val intent = Intent(loginRegisterActivity, PhoneCodeLoginActivity::class.java)
            intent.putExtra("phone", holder as String)
            intent.putExtra("sms_code", smsCode)
            intent.putExtra("psp", psp)
            intent.putExtra("bpp", bpp)
            SkipHelper.launchIntent(loginRegisterActivity, 1, intent)
        }
        // Runs on every path that passed the finishing check, both here and in onFailure.
        loginRegisterActivity.runDelayedCheck(10)
    }

    /**
     * Mirrors onSuccess but shows the failure message as a toast instead of navigating.
     */
    override fun onFailure(o: Any?, str: String?) {
        val loginRegisterActivity = delegate as LoginRegisterActivity?
        if (loginRegisterActivity!!.isFinishing) {
            return
        }
        loginRegisterActivity.hideLoading()
        ToastUtils.show(str)
        loginRegisterActivity.runDelayedCheck(10)
    }

    /**
     * Each received cookie replaces any equal cookie in memory and is written as JSON under its
     * key, in one batched edit.
     */
    override fun saveFromResponse(httpUrl: HttpUrl, list: List<Cookie>) {
        val persistentCookies: MutableList<PersistentCookie> = ArrayList(list.size)
        for (cookie in list) {
            persistentCookies.add(PersistentCookie(cookie))
        }
        val editor = (delegate as SharedPreferences).edit()
        for (cookie in persistentCookies) {
            (holder as MutableSet<PersistentCookie>).remove(cookie)
            (holder as MutableSet<PersistentCookie>).add(cookie)
            val cookieToken: String = cookie.key()
            // The stored fields match what the type 5 constructor parses back through
            // PersistentCookie(String).
            val `object` = JSONObject(
                HashMap<String, Any>().apply {
                    put("name", cookie.cookie.name)
                    put("value", cookie.cookie.value)
                    put("expiresAt", cookie.cookie.expiresAt)
                    put("domain", cookie.cookie.domain)
                    put("path", cookie.cookie.path)
                    put("secure", cookie.cookie.secure)
                    put("httpOnly", cookie.cookie.httpOnly)
                    put("hostOnly", cookie.cookie.hostOnly)
                    put("persistent", cookie.cookie.persistent)
                })

            val encodedCookie = `object`.toString()
            editor.putString(cookieToken, encodedCookie)
        }
        editor.apply()
    }

    /**
     * Returns the unexpired cookies that match the URL and prunes expired ones from both memory
     * and storage.
     */
    override fun loadForRequest(httpUrl: HttpUrl): List<Cookie> {
        val removedCookies: MutableList<PersistentCookie> = mutableListOf()
        val validCookies: MutableList<Cookie> = mutableListOf()
        for (cookie in holder as MutableSet<PersistentCookie>) {
            // A cookie whose expiresAt is 1000 while the clock reads 2000 is dropped even if it
            // would match the URL.
            if (cookie.cookie.expiresAt < System.currentTimeMillis()) {
                removedCookies.add(cookie)
            } else {
                if (cookie.cookie.matches(httpUrl)) {
                    validCookies.add(cookie.cookie)
                }
            }
        }
        // Removal happens after the loop so the set is not changed while it is being iterated.
        if (removedCookies.isNotEmpty()) {
            val editor = (delegate as SharedPreferences).edit()
            for (cookie in removedCookies) {
                (holder as MutableSet<PersistentCookie>).remove(cookie)
                editor.remove(cookie.key())
            }
            editor.apply()
        }
        return validCookies
    }

    /**
     * Used only by the singleton; createUid reads delegate as its log tag and overwrites holder
     * with the ID.
     */
    constructor() {
        holder = ""
        delegate = SessionManager::class.java.simpleName
    }

    // 创建UUID并绑定deviceId
    fun createUid(context: Context, sharedPreferences: SharedPreferences, callback: TokenCallback) {
        val TAG = delegate as String
        Log.e(TAG, "createUid: now")
        var mContext: Context? = context
        // Only the checkers receive the application context; ANDROID_ID is still read through the
        // context passed in.
        if (mContext !is Application) {
            mContext = context.applicationContext
        }
        // A checker already stored in k_2.g_3 skips the whole brand selection below.
        var supplier: DeviceIdChecker? = k_2.g_3
        if (supplier == null) {
            // pick the vendor specific device id provider
            val MANUFACTURER = Build.MANUFACTURER
            val BRAND = Build.BRAND
            // Brand tests run in this order and the first match wins, so a device matching two
            // tests gets the earlier checker.
            if (MANUFACTURER.equals("LENOVO", ignoreCase = true) || BRAND.equals("LENOVO", ignoreCase = true) || BRAND.equals("ZUK", ignoreCase = true) || MANUFACTURER.equals("MOTOLORA", ignoreCase = true) || BRAND.equals("MOTOLORA", ignoreCase = true)) {
                supplier = LenovoIdChecker()
                (supplier as LenovoIdChecker).context = mContext!!
            } else {
                if (MANUFACTURER.equals("MEIZU", ignoreCase = true) || BRAND.equals("MEIZU", ignoreCase = true) || Build.DISPLAY.uppercase(Locale.getDefault())
                        .contains("FLYME")
                ) {
                    supplier = MeizuIdChecker(mContext!!)
                } else {
                    if (MANUFACTURER.equals("NUBIA", ignoreCase = true) || BRAND.equals(
                            "NUBIA",
                            ignoreCase = true
                        )
                    ) {
                        supplier = MtopHelper()
                    } else {
                        if (MANUFACTURER.equals("XIAOMI", ignoreCase = true) || BRAND.equals("XIAOMI", ignoreCase = true) || BRAND.equals("REDMI", ignoreCase = true) || !TextUtils.isEmpty(SystemPropUtils.get("ro.miui.ui.version.name", "")) || MANUFACTURER.equals("BLACKSHARK", ignoreCase = true) || BRAND.equals("BLACKSHARK", ignoreCase = true)) {
                            // If the reflective class lookup fails, the PassportManager is still
                            // used, only without a target.
                            val passportManager = PassportManager(21, false)
                            try {
                                val clazz = Class.forName("com.android.id.impl.IdProviderImpl")
                                passportManager.target = clazz.newInstance()
                            } catch (ignored: Exception) {
                            }
                            supplier = passportManager
                        } else {
                            if(MANUFACTURER.equals("SAMSUNG", ignoreCase = true) || BRAND.equals("SAMSUNG", ignoreCase = true)) {
                                supplier = CoolpadSamsungIdChecker(mContext!!, 1)
                            } else {
                                if (MANUFACTURER.equals("VIVO", ignoreCase = true) || BRAND.equals("VIVO", ignoreCase = true) || !TextUtils.isEmpty(SystemPropUtils.get("ro.vivo.os.version", ""))) {
                                    supplier = DeviceInfo2()
                                } else {
                                    if(MANUFACTURER.equals("ASUS", ignoreCase = true) || BRAND.equals("ASUS", ignoreCase = true)) {
                                        supplier =  SupplementaryIdChecker(mContext!!, 0)
                                    } else {
                                        var honorChecker : AdvertisingIdHonorChecker? = null
                                        if (BRAND.equals("HONOR", ignoreCase = true)) {
                                            honorChecker = AdvertisingIdHonorChecker(mContext!!)
                                        }
                                        // A brand-specific checker is used only if it reports
                                        // support; otherwise the brand also fails the negated test
                                        // below and lands in the final else branch.
                                        if (honorChecker != null && honorChecker.isDeviceSupported()) {
                                            supplier = honorChecker
                                        } else {
                                            if (!MANUFACTURER.equals("HUAWEI", ignoreCase = true) && !BRAND.equals("HUAWEI", ignoreCase = true) && !BRAND.equals("HONOR", ignoreCase = true) && TextUtils.isEmpty(SystemPropUtils.get("ro.build.version.emui", ""))) {
                                                if (!MANUFACTURER.equals("OPPO", ignoreCase = true) && !BRAND.equals("OPPO", ignoreCase = true) && !BRAND.equals("REALME", ignoreCase = true) && TextUtils.isEmpty(SystemPropUtils.get("ro.build.version.opporom", ""))) {
                                                    if (!MANUFACTURER.equals("ONEPLUS", ignoreCase = true) && !BRAND.equals("ONEPLUS", ignoreCase = true)) {
                                                        // The package lookup throws when the package is
                                                        // absent, and the catch block then tries the
                                                        // remaining system property checks in turn; if none
                                                        // match, supplier stays null.
                                                        try {
                                                            mContext!!.packageManager.getPackageInfo("com.coolpad.deviceidsupport", 0)
                                                            supplier = CoolpadSamsungIdChecker(mContext!!, 0)
                                                        } catch (e: Exception) {
                                                            if (SystemPropUtils.get("ro.odm.manufacturer", "").equals("PRIZE", ignoreCase = true)) {
                                                                // Type 3 builds the keyguard variant of this class,
                                                                // whose support comes from isDeviceSupported above.
                                                                supplier = SessionManager(mContext!!, 3)
                                                            } else {
                                                                if (!TextUtils.isEmpty(SystemPropUtils.get("ro.build.freeme.label", ""))) {
                                                                    supplier = FreemeIdChecker(mContext!!)
                                                                } else {
                                                                    if (!TextUtils.isEmpty(SystemPropUtils.get("ro.build.uiversion", ""))) {
                                                                        supplier = SupplementaryIdChecker(mContext!!, 1)
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        val heytapIdChecker = HeytapIdChecker(mContext!!)
                                                        if (heytapIdChecker.isDeviceSupported()) {
                                                            supplier = heytapIdChecker
                                                        } else {
                                                            supplier = OppoPushChecker(mContext!!)
                                                        }
                                                    }
                                                } else {
                                                    val heytapIdChecker = HeytapIdChecker(mContext!!)
                                                    if (heytapIdChecker.isDeviceSupported()) {
                                                        supplier = heytapIdChecker
                                                    } else {
                                                        supplier = OppoPushChecker(mContext!!)
                                                    }
                                                }
                                            } else {
                                                supplier = HuaweiIdChecker(mContext!!)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The brand choice is cached even if unsupported, then replaced below when a fallback
            // is needed.
            k_2.g_3 = supplier
            // Fallbacks are tried in order, and the last one is taken without checking support, so
            // supplier is non-null from here on.
            if (supplier == null || !supplier.isDeviceSupported()) {
                supplier = GenericIdChecker(mContext!!)
                if (!supplier.isDeviceSupported()) {
                    supplier = ShanYanPhoneInfoListener()
                    supplier.context = mContext!!
                    if (!supplier.isDeviceSupported()) {
                        supplier = ShanYanLogger()
                    }
                }
                k_2.g_3 = supplier
            }
        }
        // The return value is ignored; the ID computed below uses only ANDROID_ID and Build
        // fields, not the supplier.
        supplier!!.isDeviceSupported()
        Log.e(TAG, "createUUID: ")
        val ANDROID_ID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        var serialId = ANDROID_ID ?: ""
        // A null, empty or this one listed ANDROID_ID is replaced by a string built from
        // Build.FINGERPRINT.
        if ("9774d56d682e549c" == serialId || TextUtils.isEmpty(serialId)) {
            serialId = "lumen" + Build.FINGERPRINT
        }
        // Each term is a field length mod 10, so a 12-character BOARD adds the digit 2; the result
        // is "17" followed by 14 digits.
        var m_szDevIDShort = "17" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
        // The two String hash codes are sign-extended to Long to form a UUID, and dropping its
        // four hyphens leaves 32 hex characters.
        val realString = UUID(m_szDevIDShort.hashCode().toLong(), serialId.hashCode().toLong()).toString().replace("-", "")
        com.alibaba.fastjson.parser.AppSupport.logValue("createUUID uuid value: ", realString, TAG)

        val SAlgorithm = "SHA-256"

        // If hashing throws, the 32-character string above is used instead of the digest.
        var hash = realString
        try {
            val salg = MessageDigest.getInstance(SAlgorithm)
            val bytes = salg.digest(realString.toByteArray(charset("UTF-8")))
            hash = toHexString(bytes)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // A SHA-256 digest is 32 bytes, giving 64 hex characters; uppercased with the "V-" prefix,
        // the stored ID is 66 characters long.
        hash = hash.uppercase()
        Log.e(TAG, "createUUID uuid sha256 value: $hash")
        holder = "V-$hash"
        Log.e("count", "saveUid: " + holder)
        // Saved asynchronously with apply, and binding below does not wait for the write.
        sharedPreferences.edit().putString("myuuid", holder as String).apply()
        bindDeviceId(callback, holder as String)
    }

    /**
     * Sends the one-key login token to the server; a missing token ends the flow with a toast when
     * holder is set.
     */
    fun authenticateMobile(token: String?) {
        // An empty or null token hides the one-key loading indicator and sends no request.
        if (TextUtils.isEmpty(token)) {
            if (holder != null) {
                ToastUtils.show("\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u767b\u9646\u65b9\u5f0f")
                OneKeyLoginHelper.getInstance()
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
            }
            return
        }
        val url = ApiConfig.baseUrl + "flashlogin/authenticateMobile"
        // Requires the two-argument constructor with a LoginRequest as delegate.
        val request: BaseRequest = delegate as LoginRequest
        request.url = url
        val map = HashMap<String, String?>()
        map["app"] = AppConfig.appName
        map["os"] = "android"
        map["token"] = token
        // Each checkbox state is sent as "1" or "0".
        map["psp"] = "" + (if ((OneKeyLoginHelper.getInstance().uiConfig as LoginUiConfigurator).pspChecked) 1 else 0)
        map["bpp"] = "" + (if ((OneKeyLoginHelper.getInstance().uiConfig as LoginUiConfigurator).bppChecked) 1 else 0)
        // The log line leaves out the token, but the request map still carries it.
        Log.e("Login", "loginStatus: param  " + map.filterKeys { it != "token" }.toString())
        PassportApi.getInstance()
        PassportApi.addCommonParams(map)
        // The request is built with this object inside the dispatcher, so the response comes back
        // through this class.
        request.execute(CallbackDispatcher2(this, 23), null, map, 38)
    }

    companion object {
        @JvmField
        var instance: SessionManager? = null

        /**
         * Double-checked locking on the class object creates the no-argument singleton at most
         * once per check path.
         */
        @JvmStatic
        fun getInstance(): SessionManager? {
            if (instance == null) {
                synchronized(SessionManager::class.java) {
                    if (instance == null) {
                        instance = SessionManager()
                    }
                }
            }
            return instance
        }

        /**
         * 字节数组转十六进制字符串
         */
        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuffer()
            for (i in bytes.indices) {
                val tmp = (bytes[i].toInt() and 0xff).toString(16) //十六进制
                // toString(16) drops leading zeros, so single-digit values get a leading "0" to
                // keep two characters per byte.
                if (tmp.length == 1) {
                    sb.append("0")
                }
                sb.append(tmp)
            }
            return sb.toString()
        }

        @JvmStatic
        fun bindDeviceId(callback: TokenCallback, s: String) {
            // The flag is set before the flush.
            EventTracker.started = true
            Log.e("count", "startUpCaTask==>" + EventTracker.started)
            val userAddActions = EventTracker.pendingEvents
            // The flush holds the list's lock, so events queued by another thread that also locks
            // on it wait until the list is cleared.
            synchronized(userAddActions) {
                if (userAddActions != null &&  userAddActions.size > 0) {
                    for (i in userAddActions.indices) {
                        EventTracker.track(userAddActions[i] as TrackEvent)
                    }
                    userAddActions.clear()
                }
            }
            SensorsDataAPI.sharedInstance().bind("identity_app_innerSDK_id", s)
            // Throws if the helper's instance is still null.
            val helper = SnowplowCountHelper.instance!!
            val deviceProperties = helper.deviceProperties
            // When no device properties map exists yet, the Snowplow device_id is not set, but the
            // Sensors binding above has already happened.
            if (deviceProperties == null) {
                return
            }
            deviceProperties.put("device_id", s)
        }
    }
}
