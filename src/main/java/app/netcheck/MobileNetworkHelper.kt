/*
 * Acts as a Glide BitmapPool that keeps nothing: get and getDirty allocate a new bitmap on every
 * call, put recycles at once, and trimming and sizing do nothing. It also passes an
 * AssetFileDescriptor to a MediaMetadataRetriever. Through checkMobileNetwork it may start the
 * shared PushTagHolder, depending on a stored switch and counter. The companion holds a lazily
 * made singleton and path helpers for class files and root-relative paths.
 */
package app.netcheck

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import app.auth.callback.AnalyticsTracker
import app.auth.callback.PushTagHolder
import callback.FailureCallback
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import image.resource.MetadataRetrieverSetter
import java.util.Locale

open class MobileNetworkHelper : BitmapPool, MetadataRetrieverSetter, FailureCallback {

    /**
     * Memory is never reused, so every call returns a newly allocated bitmap.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun put(bitmap: Bitmap) {
        // The bitmap cannot be used after this, so callers must not touch it once it has been put
        // back.
        bitmap.recycle()
    }

    override fun setDataSource(
        mediaMetadataRetriever: MediaMetadataRetriever,
        obj: Any?
    ) {
        // Anything other than an AssetFileDescriptor throws ClassCastException. The offset and
        // length limit reading to the asset's slice of its file.
        obj as AssetFileDescriptor
        mediaMetadataRetriever.setDataSource(obj.fileDescriptor, obj.startOffset, obj.length)
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun trimMemory(level: Int) {
    }

    override fun clearMemory() {
    }

    override fun getMaxSize(): Long {
        return 0
    }

    override fun setSizeMultiplier(sizeMultiplier: Float) {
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
            // Only the first character of the release string is parsed, so "8.1.0" gives 8. A
            // non-digit throws and ends up in the catch below.
            val parseInt = Build.VERSION.RELEASE.substring(0, 1).toInt()
            AnalyticsTracker.getInstance()
            // The uppercased manufacturer is cached in a shared static field on first use and is
            // reused by later calls.
            if (AnalyticsTracker.manufacturer == null) {
                AnalyticsTracker.manufacturer = Build.MANUFACTURER.uppercase(Locale.getDefault())
            }
            val manufacturer = AnalyticsTracker.manufacturer
            // Switched on, or default mode on OPPO devices with Android 6 to 9
            if ("1" == networkSwitch || "0" == networkSwitch && "OPPO" == manufacturer && parseInt <= 9 && parseInt >= 6) {
                val preInit = ShanYanUtils.getBoolean(context, "cl_jm_f1")
                // Starting needs all five conditions. The stored counter is raised before the
                // start, so a count of 4 becomes 5 and every later call skips the start.
                if (ShanYanUtils.hasPermission(context, "android.permission.CHANGE_WIFI_STATE") && z2 && !preInit && i == 1 && initCount < 5) {
                    ShanYanUtils.putInt(context, "cl_jm_f3", initCount + 1)
                    // Double-checked creation under the class lock keeps a single shared instance.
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
        } catch (e: Exception) {
            // Every exception is logged and swallowed, so callers never see a failure.
            e.printStackTrace()
            ShanYanUtils.logError("NetworkShanYanLogger", "checkMobileNetwork Exception", e)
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
            // Creation is double-checked, but instance is a public field, so other code can also
            // replace it directly.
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

        /**
         * True unless the file name (after the last '/', else the last '\\') ends with ".class",
         * ignoring case.
         */
        @JvmStatic
        fun isNotClassFile(path: String): Boolean {
            var index: Int = path.lastIndexOf('/')
            if (index == -1) {
                index = path.lastIndexOf('\\')
            }
            // For dir\Foo.CLASS, the slash search gives -1 and the backslash search yields
            // Foo.CLASS, so the result is false.
            val name = if (index != -1) path.substring(index + 1) else path
            return !name.endsWith(".class", true)
        }

        /**
         * path relative to base, with '/' separators, resolved against the root "/".
         */
        @JvmStatic
        fun resolvePath(path: String, base: String): String {
            // A path that does not start with base is kept whole. For example, "/base/a\b" with
            // base "/base" becomes "/a\b", then "/a/b", which already starts with "/".
            val relative = path.removePrefix(base).replace('\\', '/')
            return if (relative.startsWith("/")) relative else "/" + relative
        }
    }
}
