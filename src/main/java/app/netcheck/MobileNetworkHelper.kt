package app.netcheck

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import app.auth.callback.AnalyticsTracker
import app.auth.callback.PushTagHolder
import b4.b_2
import callback.FailureCallback
import image.resource.x_2
import java.util.Locale
import kotlin.text.n_2
import kotlin.text.u_2
import okio.ByteString
import pd.h0

open class MobileNetworkHelper : b_2, x_2, FailureCallback {

    override fun a(width: Int, height: Int, i2: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, i2)
    }

    override fun b(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun c(
        mediaMetadataRetriever: MediaMetadataRetriever,
        obj: Any?
    ) {
        // Throws ClassCastException unless obj is an AssetFileDescriptor; offset and length limit
        // reading to the asset's slice of the shared file descriptor.
        obj as AssetFileDescriptor
        mediaMetadataRetriever.setDataSource(obj.fileDescriptor, obj.startOffset, obj.length)
    }

    override fun d(width: Int, height: Int, i2: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, i2)
    }

    override fun e(i: Int) {
    }

    override fun f() {
    }

    fun checkMobileNetwork(
        context: Context,
        z2: Boolean,
        i: Int,
        j: Long
    ) {
        try {
            val networkSwitch = ShanYanUtils.getString(context, "cl_jm_d3", "0")
            val initCount = ShanYanUtils.getInt(context, "cl_jm_f3", 0)
            // Only the first character of the release is parsed: "8.1" gives 8, "9" gives 9, but
            // "10" gives 1. A non-digit first character throws and is caught below.
            val parseInt = Build.VERSION.RELEASE.substring(0, 1).toInt()
            AnalyticsTracker.getInstance()
            // The manufacturer is computed once and cached in a shared field. Uppercasing lets the
            // string comparison below ignore case.
            if (AnalyticsTracker.manufacturer == null) {
                AnalyticsTracker.manufacturer = Build.MANUFACTURER.uppercase(Locale.getDefault())
            }
            val manufacturer = AnalyticsTracker.manufacturer
            // Switched on, or default mode on OPPO devices with Android 6 to 9
            if ("1" == networkSwitch || "0" == networkSwitch && "OPPO" == manufacturer && parseInt <= 9 && parseInt >= 6) {
                val preInit = ShanYanUtils.getBoolean(context, "cl_jm_f1")
                // Starting needs the permission, z2 true, the stored pre-init flag unset, i equal
                // to 1 and fewer than five earlier starts. The counter is saved before start, so a
                // start that fails still uses up one of the five.
                if (ShanYanUtils.hasPermission(context, "android.permission.CHANGE_WIFI_STATE") && z2 && !preInit && i == 1 && initCount < 5) {
                    ShanYanUtils.putInt(context, "cl_jm_f3", initCount + 1)
                    // Double-checked creation, so concurrent callers share one instance.
                    if (PushTagHolder.instance == null) {
                        synchronized(PushTagHolder::class.java) {
                            if (PushTagHolder.instance == null) {
                                PushTagHolder.instance = PushTagHolder()
                            }
                        }
                    }
                    PushTagHolder.instance.start(context)
                }
                ShanYanUtils.logInfo(
                    "NetworkShanYanLogger",
                    "checkMobileNetwork initR",
                    z2,
                    "preinit",
                    preInit,
                    "intCount",
                    initCount
                )
            }
            ShanYanUtils.logInfo(
                "NetworkShanYanLogger",
                "checkMobileNetwork networkSwitch",
                networkSwitch,
                "osType",
                parseInt,
                "manufacturer",
                manufacturer
            )
        } catch (e3: Exception) {
            // Every exception, including the version parse, is logged here and never reaches the
            // caller.
            e3.printStackTrace()
            ShanYanUtils.logError("NetworkShanYanLogger", "checkMobileNetwork Exception", e3)
        }
    }

    override fun onFailure(i: Int, str: String?) {
    }

    companion object {

        @Volatile
        @JvmField
        var instance: MobileNetworkHelper? = null

        @JvmStatic
        fun getInstance(): MobileNetworkHelper? {
            // Double-checked under the class lock; the field is volatile, so other threads see the
            // finished instance.
            if (instance == null) {
                synchronized(
                    MobileNetworkHelper::class.java
                ) {
                    if (instance == null) {
                        instance = MobileNetworkHelper()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun isNotClassFile(h1: h0): Boolean {
            val d1: h0 = okio.internal.h.d
            // File name after the last separator
            var index: Int = h1.a.lastIndexOf(okio.internal.c.a)
            // The name is taken after the last separator of the first kind, falling back to the
            // second kind.
            if (index == -1) {
                index = h1.a.lastIndexOf(okio.internal.c.b)
            }
            val byteString = if (index != -1) {
                h1.a.substring(index + 1)
            } else {
                // With no separator, the whole path is the name, except when h() is non-null and
                // the path is two bytes long; then the name is empty.
                if (h1.h() == null || h1.a.size != 2) {
                    h1.a
                } else {
                    ByteString.EMPTY
                }
            }
            return !u_2.u(byteString.utf8(), ".class", true)
        }

        @JvmStatic
        fun resolvePath(h1: h0, h2: h0): h0 {
            val i = h2.a.utf8()
            return okio.internal.h.d.d(
                u_2.y(
                    '\\',
                    n_2.P(h1.a.utf8(), i),
                    '/'
                )
            )
        }
    }
}
