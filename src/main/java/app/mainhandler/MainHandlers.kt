/*
 * Creates main-looper Handlers that post asynchronous messages where the platform allows, and
 * wraps one of them as a coroutine dispatcher when the object initialises, leaving the dispatcher
 * null if that throws. createHandler chooses its path by API level: Handler.createAsync on Android
 * P and later, otherwise the hidden three-argument constructor with async set to true.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {

    private val handlerWrapper: kotlinx.coroutines.android.HandlerDispatcher? =
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrDefault(null)

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(
                null,
                looper
            ) as Handler
        } else {
            try {
                val result = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                result.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Without that constructor, this handler posts ordinary synchronous messages.
                Handler(looper)
            }
        }
    }
}
