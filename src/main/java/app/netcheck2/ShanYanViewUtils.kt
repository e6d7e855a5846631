/*
 * Helpers for a login screen's views and a few unrelated tasks: placing views in a RelativeLayout
 * from dp offsets where -1 means unset, styling system bars, playing a background video, signing
 * parameters with MD5, appending URL query strings, mapping Kotlin class descriptors to Java
 * classes, and reading a value from an APK signing block. All real work sits in companion
 * functions, which share no state, so callers may use them in any order. The abstract class itself
 * only gives empty bodies for the player callbacks, so subclasses override just the events they
 * need. Layout helpers read the view's current layoutParams, so the view must already have them.
 */
package app.netcheck2

import app.message.StringHelper
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import b2.AppConstants
import app.auth.callback.VideoCompletionListener
import app.auth.callback.VideoErrorListener
import app.auth.callback.VideoPreparedListener
import app.netcheck.ShanYanUtils
import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO
import com.alibaba.baichuan.trade.biz.utils.AlibcURLCheck
import com.chuanglan.shanyan_sdk.tool.CLCustomViewSetting
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.chuanglan.shanyan_sdk.view.a_2
import com.meituan.android.walle.SignatureNotFoundException
import trade.webview.ApiRequest
import app.dispatch.ActionDispatcher
import app.player.PlayerListener
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import app.passport.PassportManager
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import trade.FailureCallback
import trade.RequestCallback
import handler.CacheManager
import app.eventbus.CallbackHandler
import app.util3.CommonUtils
import app.config3.AppConfig
import app.descriptor.MemberDescriptor

/**
 * Subclasses inherit empty bodies for every PlayerListener callback listed below and override only
 * the ones they react to.
 */
abstract class ShanYanViewUtils : PlayerListener {
    override fun onIdle() {}

    override fun onBuffering() {}

    override fun onBufferEnd() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onSeekStart() {}

    override fun onSeekEnd() {}

    override fun onCompletion() {}

    override fun onStop() {}

    override fun release() {}

    override fun error() {}

    override fun onRenderStart() {}

    override fun onRenderEnd() {}

    override fun setMuted(mute: Boolean) {}

    companion object {
        @JvmField
        @Volatile
        var lastCallTime: Long = 0

        @JvmField
        var cachedToken: String? = null

        @kotlin.jvm.JvmStatic
        fun isMediaUri(u: Uri?): Boolean {
            return u != null && "content" == u.scheme && "media" == u.authority
        }

        /**
         * Returns a lowercase 32-character hex MD5 of the sorted parameters followed by the
         * secret, or null only when MD5 is unavailable.
         */
        @kotlin.jvm.JvmStatic
        fun signParams(params: LinkedHashMap<String, String>, secretKey: String): String? {
            // Copying into a TreeMap sorts the entries by key in natural String order, so the
            // signature does not depend on the caller's insertion order.
            val sortedParams: MutableSet<MutableMap.MutableEntry<String?, String?>> =
                TreeMap<String?, String?>(params).entries
            val toSign = StringBuilder()
            for (entry in sortedParams) {
                // Pairs are joined with no separator between them, e.g. {b=2, a=1} with secret "k"
                // signs the text "a=1b=2k".
                toSign.append(entry!!.key).append("=").append(entry.value)
            }
            toSign.append(secretKey)

            // MD5 签名
            try {
                val digest = MessageDigest.getInstance("MD5")
                // toByteArray() with no argument encodes as UTF-8 in Kotlin, so non-ASCII keys or
                // values hash as their UTF-8 bytes.
                val md5Bytes = digest.digest(toSign.toString().toByteArray())
                val sb = StringBuilder()
                for (b in md5Bytes) {
                    // Masking with 0xFF turns the signed byte into 0..255; values below 16 get a
                    // leading 0 so each byte always gives two hex digits, e.g. 0x0A becomes "0a".
                    val i = b.toInt() and 0xFF
                    if (i < 0x10) sb.append(0)
                    sb.append(Integer.toHexString(i))
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Places a wrap-content view in a RelativeLayout; -1 for the left or right dp value
         * selects one of four margin and alignment layouts, and the parent must be a
         * RelativeLayout for the rules to apply.
         */
        @kotlin.jvm.JvmStatic
        fun layoutViewWithMargins(
            context: Context,
            view: View,
            marginLeftDp: Int,
            marginTopDp: Int,
            marginRightDp: Int
        ) {
            // Setting wrap-content on the existing params carries into the copies made below, so
            // the final params wrap the content too.
            val params: ViewGroup.LayoutParams = view.layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val viewParams: ViewGroup.MarginLayoutParams =
                ViewGroup.MarginLayoutParams(view.layoutParams)
            // All three values are converted even when one is -1; the branches below just ignore
            // the unused ones.
            val marginTopPx: Int = ShanYanUtils.dpToPxint(context, marginTopDp)
            val marginLeftPx: Int = ShanYanUtils.dpToPxint(context, marginLeftDp)
            val marginRightPx: Int = ShanYanUtils.dpToPxint(context, marginRightDp)

            // 设置边距
            when {
                // Both unset: only the top margin is kept. Left unset, right set: the right value
                // is applied as the bottom margin. Left set, right unset: left and top margins.
                // Both set: left margin plus the right value as bottom margin.
                marginLeftDp == -1 && marginRightDp == -1 -> {
                    viewParams.setMargins(0, marginTopPx, 0, 0)
                }
                marginLeftDp == -1 && marginRightDp != -1 -> {
                    viewParams.setMargins(0, 0, 0, marginRightPx)
                }
                marginLeftDp != -1 && marginRightDp == -1 -> {
                    viewParams.setMargins(marginLeftPx, marginTopPx, 0, 0)
                }
                marginLeftDp != -1 && marginRightDp != -1 -> {
                    viewParams.setMargins(marginLeftPx, 0, 0, marginRightPx)
                }
            }
            // Built from viewParams so the margins chosen above carry over into the RelativeLayout
            // params.
            val bottomlayoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(viewParams)

            // 根据边距设置对齐规则
            var horizontalRule = RelativeLayout.CENTER_HORIZONTAL
            // With left unset the view is centred horizontally, at the parent's top when right is
            // also unset and at its bottom otherwise.
            if (marginLeftDp == -1 && marginRightDp == -1) {
                bottomlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                bottomlayoutParams.addRule(horizontalRule)
            } else if (marginLeftDp == -1 && marginRightDp != -1) {
                bottomlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomlayoutParams.addRule(horizontalRule)
            } else {
                // With left set the view is pinned to the parent's left edge, at the top when
                // right is unset and at the bottom when both are set.
                horizontalRule = RelativeLayout.ALIGN_PARENT_LEFT
                if (marginLeftDp != -1 && marginRightDp == -1) {
                    bottomlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    bottomlayoutParams.addRule(horizontalRule)
                } else if (marginLeftDp != -1 && marginRightDp != -1) {
                    bottomlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomlayoutParams.addRule(horizontalRule)
                }
            }

            view.layoutParams = bottomlayoutParams

        }

        /**
         * Places a wrap-content view beside an image by left, top and right dp offsets, with -1
         * meaning unset for top and right, and sizes the image in dp or wrap-content.
         */
        @kotlin.jvm.JvmStatic
        fun layoutViewWithImage(
            context: Context,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            imgWidth: Int,
            imgHeight: Int,
            image: ImageView
        ) {
            // 设置视图宽度和高度为 WRAP_CONTENT
            val params: ViewGroup.LayoutParams = view.layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Copying params, already set to wrap-content, keeps that size in the margin params.
            val viewParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(params)
            val topPx: Int = ShanYanUtils.dpToPxint(context, top)
            val leftPx: Int = ShanYanUtils.dpToPxint(context, left)
            val rightPx: Int = ShanYanUtils.dpToPxint(context, right)

            // 设置视图的边距
            when {
                // Top and right unset: left margin only. Right set only: right margin. Top set
                // only: left and top margins. Both set: top and right margins.
                top == -1 && right == -1 -> {
                    viewParams.setMargins(leftPx, 0, 0, 0)
                }
                top == -1 && right != -1 -> {
                    viewParams.setMargins(0, 0, rightPx, 0)
                }
                top != -1 && right == -1 -> {
                    viewParams.setMargins(leftPx, topPx, 0, 0)
                }
                top != -1 && right != -1 -> {
                    viewParams.setMargins(0, topPx, rightPx, 0)
                }
            }

            val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(viewParams)

            // 设置图片视图的尺寸
            val imageLayoutParams: ViewGroup.LayoutParams = image.layoutParams
            // A -1 size falls back to wrap-content; any other value is read as dp, e.g. 24 on a
            // density-2 screen gives 48 px if dpToPxint scales by density.
            if (imgHeight != -1) {
                imageLayoutParams.height = ShanYanUtils.dpToPxint(context, imgHeight)
            } else {
                imageLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            if (imgWidth != -1) {
                imageLayoutParams.width = ShanYanUtils.dpToPxint(context, imgWidth)
            } else {
                imageLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            image.layoutParams = imageLayoutParams

            // 根据边距的值设置布局规则
            when {
                // Without a top offset the view is vertically centred against the parent's left or
                // right edge; with one it is pinned to the top-left or top-right corner.
                top == -1 && right == -1 -> {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                }
                top == -1 && right != -1 -> {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                }
                top != -1 && right == -1 -> {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
                top != -1 && right != -1 -> {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
            view.layoutParams = layoutParams
        }

        /**
         * Applies a custom view's settings in one pass; any exception is printed and swallowed, so
         * the view keeps its old params on failure.
         */
        @kotlin.jvm.JvmStatic
        fun applyCustomViewSetting(context: Context, setting: CLCustomViewSetting) {
            try {
                ShanYanUtils.logDebug("UIShanYanTask", "clCustomViewSetting", setting.toString())

                // 创建并初始化 LayoutParams
                val param = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // Margins are passed through as given, with no dp conversion, unlike width and
                // height below.
                param.setMargins(
                    setting.getMarginLeft(),
                    setting.getMarginTop(),
                    setting.getMarginRight(),
                    setting.getMarginBottom()
                )
                // Default size is full parent width by wrap-content height, replaced below only
                // when the setting holds something other than -1.
                param.width = RelativeLayout.LayoutParams.MATCH_PARENT
                param.height = RelativeLayout.LayoutParams.WRAP_CONTENT

                // 设置宽度和高度
                if (-1 != setting.getWidth()) {
                    param.width = ShanYanUtils.dpToPxint(context, setting.getWidth())
                }

                if (-1 != setting.getHeight()) {
                    param.height = ShanYanUtils.dpToPxint(context, setting.getHeight())
                }

                // Both rule values come straight from the setting and are added as RelativeLayout
                // verb rules.
                param.addRule(setting.getHorizontalRule())
                param.addRule(setting.getVerticalRule())

                setting.getView().layoutParams = param
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Makes the status bar transparent and laid out under, with dark status-bar icons; errors
         * are logged and the window is left as far as it got.
         */
        @kotlin.jvm.JvmStatic
        fun initSystemBarTint(targetWindow: Window) {
            try {
                targetWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                targetWindow.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // This assignment replaces the one above, so the final flags are light status bar
                // plus layout-fullscreen.
                targetWindow.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                targetWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                targetWindow.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
                ShanYanUtils.logException("ExceptionShanYanTask", "initSystemBarTint Exception_e=", e)
            }
        }

        /**
         * Styles the privacy screen's status and navigation bars from the UI config, falling back
         * to initSystemBarTint if any step throws.
         */
        @kotlin.jvm.JvmStatic
        fun initPrivacySystemBarTint(window: Window, configBuild: ShanYanUIConfig) {
            try {
                // Hiding the status bar uses the legacy fullscreen window flag; clearing it shows
                // the bar again.
                if (configBuild.isPrivacyStatusBarHidden) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
                // Assigning SYSTEM_UI_FLAG_VISIBLE (zero) clears every UI flag, giving light
                // icons; the else branch sets dark status-bar icons.
                if (configBuild.isPrivacyLightColor) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                // A colour of -1 selects a transparent status bar with content drawn beneath it;
                // this branch overwrites the flags set just above.
                if (-1 == configBuild.privacyStatusBarColor) {
                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    )
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    if (configBuild.isPrivacyLightColor) {
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }

                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.TRANSPARENT
                } else {
                    //透明状态栏
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    //透明导航栏
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    // FLAG_TRANSLUCENT_STATUS is added and then cleared on the next line, so the
                    // net effect is a translucent navigation bar with both bars tinted the
                    // configured colour.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.statusBarColor = configBuild.privacyStatusBarColor
                    //设置导航栏颜色
                    window.navigationBarColor = configBuild.privacyStatusBarColor
                }
                // Transparent virtual keys override the navigation settings above: translucency is
                // removed, the bar is made transparent and the layout extends under it, OR-ing
                // with the existing UI flags rather than replacing them.
                if (configBuild.isPrivacyVirtualKeyTransparent) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.navigationBarColor = Color.TRANSPARENT
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ShanYanUtils.logException("ExceptionShanYanTask", "initPrivacySystemBarTint Exception_e=", e)
                // On any failure the simpler transparent status-bar setup is applied instead,
                // which logs and swallows its own errors.
                initSystemBarTint(window)
            }
        }

        /**
         * Starts a video as a view background, using its first frame as a placeholder image until
         * playback renders; every exception is printed rather than thrown.
         */
        @kotlin.jvm.JvmStatic
        fun startBgVideo(videoView: a_2, context: Context, videoUrl: String) {
            var myBitmap: Bitmap? = null
            try {
                val x = Uri.parse(videoUrl)
                videoView.setVideoURI(x)
                videoView.visibility = View.VISIBLE
                val retriever = MediaMetadataRetriever()
                try {
                    // Remote http or https URLs are read with an empty header map; anything else
                    // is resolved through the context's content resolver as a Uri.
                    if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                        retriever.setDataSource(videoUrl, HashMap<String?, String?>())
                    } else {
                        retriever.setDataSource(context, x)
                    }
                    // getFrameAtTime() with no argument picks a frame near the start; if retrieval
                    // fails myBitmap stays null and the background drawable has no bitmap.
                    myBitmap = retriever.getFrameAtTime()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    // The retriever is released whether or not reading the frame succeeded; a
                    // failing release is only printed.
                    try {
                        retriever.release()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // 代码来设置第一帧图片
                val bitmapDrawable = BitmapDrawable(context.resources, myBitmap)
                // The frame is set as the background before start() so something is shown before
                // the first video frame appears.
                videoView.background = bitmapDrawable
                videoView.start()

                // Listeners are attached after start(); each of the two view-bound ones keeps a
                // reference to this videoView.
                videoView.setOnCompletionListener(VideoCompletionListener(videoView))
                videoView.setOnPreparedListener(VideoPreparedListener(videoView))
                videoView.setOnErrorListener(VideoErrorListener())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    myBitmap?.isRecycled()
                } catch (e: Exception) {
                    ShanYanUtils.logException("ExceptionShanYanTask", "startBgVideo Exception_e=", e)
                    e.printStackTrace()
                }
            }
        }

        /**
         * Same margin and alignment scheme as layoutViewWithMargins, plus explicit dp width and
         * height where the value is not -1.
         */
        @kotlin.jvm.JvmStatic
        fun layoutViewWithSize(
            context: Context,
            view: View,
            marginLeftDp: Int,
            marginTopDp: Int,
            marginRightDp: Int,
            width: Int,
            height: Int
        ) {
            val params: ViewGroup.LayoutParams = view.layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val viewParams: ViewGroup.MarginLayoutParams =
                ViewGroup.MarginLayoutParams(params)
            val marginTopPx: Int = ShanYanUtils.dpToPxint(context, marginTopDp)
            val marginLeftPx: Int = ShanYanUtils.dpToPxint(context, marginLeftDp)
            val marginRightPx: Int = ShanYanUtils.dpToPxint(context, marginRightDp)

            // 设置View的边距
            if (marginLeftDp == -1 && marginRightDp == -1) {
                // As in layoutViewWithMargins, when left is unset and right is set, the right
                // value becomes the bottom margin.
                viewParams.setMargins(0, marginTopPx, 0, 0)
            } else if (marginLeftDp == -1 && marginRightDp != -1) {
                viewParams.setMargins(0, 0, 0, marginRightPx)
            } else if (marginLeftDp != -1 && marginRightDp == -1) {
                viewParams.setMargins(marginLeftPx, marginTopPx, 0, 0)
            } else if (marginLeftDp != -1 && marginRightDp != -1) {
                viewParams.setMargins(marginLeftPx, 0, 0, marginRightPx)
            }

            val layoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(
                    viewParams
                )

            // 设置宽度和高度
            if (height != -1) {
                // The dp size is applied after the copy, so it replaces the wrap-content size
                // carried in from params.
                layoutParams.height = ShanYanUtils.dpToPxint(context, height)
            }
            if (width != -1) {
                layoutParams.width = ShanYanUtils.dpToPxint(context, width)
            }

            // These two blocks split the four cases: left unset centres horizontally, left set
            // pins to the left edge; top or bottom follows whether right is unset.
            val horizontalRule = RelativeLayout.CENTER_HORIZONTAL
            // 根据边距设置对齐规则
            if (marginLeftDp == -1 && marginRightDp == -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(horizontalRule)
            } else if (marginLeftDp == -1 && marginRightDp != -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(horizontalRule)
            }

            val leftRule = RelativeLayout.ALIGN_PARENT_LEFT
            if (marginLeftDp != -1 && marginRightDp == -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(leftRule)
            } else if (marginLeftDp != -1 && marginRightDp != -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(leftRule)
            }

            view.layoutParams = layoutParams
        }

        /**
         * Checks an API request against the config's code-based block list and, if allowed, hands
         * it to the dispatcher along with both callbacks, returning the request or null.
         */
        @kotlin.jvm.JvmStatic
        fun checkAndDispatchUrl(
            uidsConfig: ConfigDO?,
            apiRequest: ApiRequest,
            resultCallback: RequestCallback,
            errorCallback: FailureCallback
        ): ApiRequest? {

            // 组装处理链
            val global = PassportManager(16, false)
            val local = ActionDispatcher(15, false)
            val remote = CallbackHandler(15, false)
            val backup = CacheManager(4)
            // Each handler's target is the next one, forming a chain global to local to remote to
            // backup; only the link read back from global.target is called here.
            global.target = local
            local.target = remote
            remote.target = backup

            val key = AppConstants.key
            val appKey = AppConfig.appKey
            // An empty or missing method name skips every config check and goes straight to the
            // dispatcher, even when uidsConfig is null.
            val method = apiRequest.method as String?
            if (method == null || method.isEmpty()) {
                // global.target was set to local just above, so this is the ActionDispatcher built
                // here.
                val bridge = global.target as ActionDispatcher?
                if (bridge != null) {
                    bridge.resolveCodeConfig(
                        uidsConfig,
                        apiRequest,
                        resultCallback,
                        errorCallback
                    )
                    return apiRequest
                } else {
                    // Failure code 2000 is reported only when no dispatcher is linked for an empty
                    // method.
                    errorCallback.onFailure(2000)
                }
                return null
            } else if (uidsConfig == null) {
                // A named method needs a config; without one the caller gets code 1100 and null.
                errorCallback.onFailure(1100)
                return null
            } else {
                // The config's forbidByCode value and the method name are passed to
                // AlibcURLCheck.regular.check; a true result blocks the call with code 1000.
                val forbidByCode = uidsConfig.forbidByCode
                val apiName = apiRequest.method as String?
                if (AlibcURLCheck.regular.check(forbidByCode, apiName)) {
                    errorCallback.onFailure(1000)
                    return null
                } else {
                    val bridge = global.target as ActionDispatcher?
                    if (bridge != null) {
                        bridge.resolveCodeConfig(
                            uidsConfig,
                            apiRequest,
                            resultCallback,
                            errorCallback
                        )
                        return apiRequest
                    }
                }
            }
            // Reached only when the method is named, allowed, and no dispatcher is linked; no
            // failure callback fires on this path.
            return null
        }

        /**
         * Appends a query string to a URL, switching a leading "?" in params to "&" when the URL
         * already has parameters and inserting params before any "#" fragment.
         */
        @kotlin.jvm.JvmStatic
        fun appendUrlParams(baseurl: String?, params: String?): String {
            var params = params
            // A null or empty base URL is logged and yields an empty string, whatever params
            // holds.
            if (TextUtils.isEmpty(baseurl)) {
                Log.e("UrlUtile", "baseurl 不能为空")
                return ""
            }
            if (!baseurl!!.contains("?") && !baseurl.contains("#")) {
                // baseurl 不包含 ? 和 #
                return baseurl + params!!
            } else {
                if (baseurl.contains("?")) {
                    val afterIndex = (baseurl + "a").split("\\?".toRegex()
                        ).toTypedArray()[1]
                    if (!TextUtils.isEmpty(params)) {
                        // Text after "?" that holds "&" or "=" means parameters exist: "?y=2"
                        // becomes "&y=2". Otherwise params keeps only the part after its first
                        // "?", e.g. "y=2".
                        if (afterIndex.contains("&") || afterIndex.contains("=")) {
                            //baseurl有参数
                            params = params!!.replace('?', '&')
                        } else {
                            //baseurl没有参数
                            params = params!!.split("\\?".toRegex()
                                ).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        }
                    }
                }
                val splits: Array<String>?
                if (baseurl.contains("#")) {
                    // Splitting on "#" drops trailing empty pieces, so a URL ending in "#" gives
                    // just the part before it.
                    splits = baseurl.split("#").dropLastWhile { it.isEmpty() }.toTypedArray()
                } else {
                    splits = null
                }
                if (splits != null) {
                    var result: String = StringHelper.appendTwo(StringBuilder(), splits.get(0), params)
                    for (i in 1..<splits.size) {
                        result = StringHelper.newBuilderTwo(result, "#").append(splits.get(i)).toString()
                    }
                    return result
                } else {
                    // With "?" but no "#", the base URL and the adjusted params are combined by
                    // StringHelper.plus2.
                    return StringHelper.plus2(baseurl, params)
                }
            }
        }

        /**
         * Casts the descriptor to a ClassBasedDeclarationContainer and returns its Java class
         * unchanged; any other descriptor type throws ClassCastException.
         */
        @kotlin.jvm.JvmStatic
        fun <T : Any?> toJavaClass(c: MemberDescriptor): Class<T?> {
            return (c as ClassBasedDeclarationContainer).jClass as Class<T?>
        }

        /**
         * Like toJavaClass, but a primitive Java class is swapped for its boxed type, e.g. int
         * gives java.lang.Integer and void gives java.lang.Void.
         */
        @kotlin.jvm.JvmStatic
        fun <T : Any?> toJavaObjectClass(c: MemberDescriptor): Class<T?> {
            val thisJClass = (c as ClassBasedDeclarationContainer).jClass
            // Non-primitive classes, and any primitive name not matched below, fall through to the
            // raw Java class.
            if (thisJClass.isPrimitive()) {
                when (thisJClass.getName()) {
                    "boolean" -> return Boolean::class.javaObjectType as Class<T?>
                    "char" -> return Char::class.javaObjectType as Class<T?>
                    "byte" -> return Byte::class.javaObjectType as Class<T?>
                    "short" -> return Short::class.javaObjectType as Class<T?>
                    "int" -> return Int::class.javaObjectType as Class<T?>
                    "float" -> return Float::class.javaObjectType as Class<T?>
                    "long" -> return Long::class.javaObjectType as Class<T?>
                    "double" -> return Double::class.javaObjectType as Class<T?>
                    "void" -> return Void::class.java as Class<T?>
                }
            }

            return thisJClass as Class<T?>
        }

        /**
         * Reads the value stored under one ID in the APK signing block and decodes it as UTF-8;
         * returns null when the file cannot be read, no signing block is found, or the ID is
         * absent.
         */
        @kotlin.jvm.JvmStatic
        fun readChannelFromApk(file: File): String? {
            var raf: RandomAccessFile? = null
            var fc: FileChannel? = null
            var pairs: Map<Int?, ByteBuffer?>? = null
            try {
                // Opened read-only; the channel and the file are both closed in finally, channel
                // first, with close errors ignored.
                raf = RandomAccessFile(file, "r")
                fc = raf.getChannel()
                // The signing block is located first and its ID-value pairs parsed into a map;
                // either step failing with IOException or SignatureNotFoundException leaves pairs
                // null.
                val signingBlock = CommonUtils.findSigningBlock(fc)
                pairs = CommonUtils.parseSigningBlockPairs(signingBlock.block) as Map<Int?, ByteBuffer?>?
            } catch (e: IOException) {
                pairs = null
            } catch (e: SignatureNotFoundException) {
                pairs = null
            } finally {
                if (fc != null) {
                    try {
                        fc.close()
                    } catch (ignored: IOException) {

                    }
                }
                if (raf != null) {
                    try {
                        raf.close()
                    } catch (ignored: IOException) {
                    }
                }
            }

            val data: ByteArray?
            // 按 ID 取出签名块中的数据
            val buffer = if ((pairs != null)) pairs.get(1903654775) else null
            // A missing map or missing ID gives null data and so a null result.
            if (buffer != null) {
                // Only the bytes between position and limit are copied, starting at arrayOffset
                // plus position in the backing array, so the buffer must be array-backed for
                // array() to succeed.
                data = ByteArray(buffer.limit() - buffer.position())
                System.arraycopy(
                    buffer.array(),
                    buffer.arrayOffset() + buffer.position(),
                    data,
                    0,
                    data.size
                )
            } else {
                data = null
            }
            var channel: String? = null
            try {
                // Charset.forName("UTF-8") is always available on the JVM, so decoding here does
                // not throw the caught exception.
                if (data != null) channel = String(data, Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // Null when no data was found; otherwise the decoded text as stored, without trimming.
            return channel
        }
    }
}
