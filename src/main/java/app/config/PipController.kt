/*
 * Moves a running game's main view into a small window, either through the system
 * picture-in-picture API or by lifting the view into an overlay window, and later puts it back.
 * enterPipMode picks the mode from PipConfigReader, finds the game view with a breadth-first walk
 * of the decor view, and records the view, its parent and its child index in shared fields. Before
 * the view is detached it is paused, and engine methods may be hooked. restoreGameView and
 * resumeView read those same fields to re-attach the view at its old index and then either pause
 * everything or resume it. Lifecycle callbacks are registered only while the overlay is shown:
 * onActivityResumed restores the view and unregisters them, and onDone, reached through the
 * instrumentation callback, resumes and shows the view.
 */
package app.config

import app.task.DispatchRunnable
import app.task.LogUtils
import _sg.callback.VoidCallback
import app.ui.ViewHelper
import _sg.listener.PipModeListener
import _sg.permission.OverlayPermissionFragment
import _sg.lifecycle.AppLifecycle
import app.gamehelper.dialog.ViewTask
import app.anim.FloatWindowController
import _sg.hook.HookRegistry
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.cydator.sdk.common.base.hook.GmInstrumentation
import com.cydator.sdk.feature.floatview.OnLayoutListener
import com.cydator.sdk.feature.model.GmSpacePipConfigItem
import java.util.LinkedList
import java.util.Queue

/**
 * 小窗模式控制类
 *
 * 功能：
 * - 按配置选择系统画中画或悬浮窗方式进入小窗
 * - 把游戏视图移入悬浮窗，并在需要时放回原位
 * - 通过反射暂停、恢复游戏视图
 */
@SuppressLint("StaticFieldLeak")
class PipController : Application.ActivityLifecycleCallbacks, PipModeListener, VoidCallback {
    val tagA by lazy { TagA.instance }
    val tagB by lazy { TagB.instance }

    // Activity相关
    var gameView: View? = null
    /**
     * Set on every enterPipMode call, before any permission request, so that onPipModeChanged can
     * re-enter with the same Activity and restoreGameView can pause it reflectively.
     */
    var activity: Activity? = null
    /**
     * Child index of gameView inside containerView, captured before removal. It stays -1 until a
     * view is found, and addView with -1 appends the view at the end.
     */
    var gameViewIndex = -1
    var containerView: ViewGroup? = null
    /**
     * One-shot hook: onActivityStopped runs it once and then clears it.
     */
    var stopCallback: (() -> Unit)? = null
    /**
     * Built lazily on first access. The second argument receives this controller, so the overlay's
     * hide action can reach the restore logic.
     */
    val floatView: FloatWindowController by lazy {
        FloatWindowController(
            NoopTwoArgFunction.instance,
            OverlayHideAction(this)
        )
    }

    /**
     * Turns one configured argument string into a value of the reflected parameter type.
     * Unparsable numbers become null, and passing null for a primitive parameter makes the later
     * invoke throw, which the caller catches and logs.
     */
    private fun convertArg(type: Class<*>, value: String): Any? {
        return when {
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> value.toIntOrNull()
            // toBoolean is true only for "true" in any letter case; every other text, including
            // "1", gives false.
            type == Boolean::class.javaPrimitiveType|| type == Boolean::class.javaObjectType -> value.toBoolean()
            type == Float::class.javaPrimitiveType|| type == Float::class.javaObjectType -> value.toFloatOrNull()
            type == Double::class.javaPrimitiveType|| type == Double::class.javaObjectType -> value.toDoubleOrNull()
            type == Long::class.javaPrimitiveType|| type == Long::class.javaObjectType -> value.toLongOrNull()
            type == Short::class.javaPrimitiveType|| type == Short::class.javaObjectType -> value.toShortOrNull()
            type == Byte::class.javaPrimitiveType|| type == Byte::class.javaObjectType -> value.toByteOrNull()
            // Only the primitive char is matched; an empty string yields null. Unmatched types,
            // such as String, keep the raw text.
            type == Char::class.javaPrimitiveType -> value.getOrNull(0)
            else -> value
        }
    }
    /**
     * Maps the lowercase type names used in config to classes. Matching is exact, so "String" or
     * "Int" return null, which invokeConfigMethods replaces with Void so the method lookup fails
     * and is logged.
     */
    private fun classForTypeName(typeName: String): Class<*>? {
        Log.d("PipDebug",">>>>>>>>>>>> getClassFromTypeName $typeName")
        return when (typeName) {
            "int" -> Int::class.javaPrimitiveType
            "long" -> Long::class.javaPrimitiveType
            "float" -> Float::class.javaPrimitiveType
            "double" -> Double::class.javaPrimitiveType
            "bool", "boolean" -> Boolean::class.javaPrimitiveType
            "byte" -> Byte::class.javaPrimitiveType
            "short" -> Short::class.javaPrimitiveType
            "char" -> Char::class.javaPrimitiveType
            "string" -> String::class.java
            else -> null
        }
    }

    /**
     * 悬浮窗权限申请结果回调
     * @param granted 是否已授权
     */
    override fun onPipModeChanged(granted: Boolean) {
        // Called after the overlay-permission request that enterPipMode starts when permission is
        // missing. A grant repeats the whole entry with the stored Activity.
        if (granted) {
            activity?.let { enterPipMode(it) }
        } else {
            ViewHelper.instance.showCustomToast("开启画中画需要相应悬浮窗权限，请打开后重试~")
        }
    }

    /**
     * 处理 WebView 和腾讯 X5 WebView 的特殊设置
     */
    fun applyWebSettings(view: View) {
        // 按系统版本从配置中取缩放值
        var scaleValue = 0
        // The first webScale entry whose targetVersion equals the running SDK level, or is empty,
        // wins. An empty entry placed early therefore hides later version-specific ones.
        PipConfigReader.instance.config?.let { config ->
            for (item in config.webScale) {
                if (Build.VERSION.SDK_INT.toString() == item.targetVersion ||
                    item.targetVersion.isEmpty()
                ) {
                    scaleValue = item.scale
                    break
                }
            }
        }

        // 应用到 WebView
        if (view is WebView) {
            try {
                // A scale of 0 leaves the WebView's default initial zoom in place, which happens
                // when no config entry matches.
                view.setInitialScale(scaleValue)
                // Enable JavaScript
                view.settings.javaScriptEnabled = true
                // Enable zoom
                view.settings.setSupportZoom(true)
                // Enable use of wide viewport
                view.settings.useWideViewPort = true
                // Enable built-in zoom controls
                view.settings.builtInZoomControls = true
                // Disable display of zoom controls
                view.settings.displayZoomControls = false
                // Enable overview mode loading
                view.settings.loadWithOverviewMode = true
                // Set layout algorithm to single column
                view.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

                Log.d(
                    "PipDebug",
                    ">>>>>>>>>>>>>>>handlerWebView url   ${view.url}",
                )
            } catch (e: Exception) {
                LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>>>handlerWebView 异常 "), "PipDebug")
            }
        } else if (ViewFinder.isX5WebView(view)) {
            // The same settings are applied through the alternate WebView API, because its
            // settings object is a different type from the platform one.
            try {
                // X5 WebView 使用 X5 提供的方法和配置项
                val x5WebView = view as com.tencent.smtt.sdk.WebView
                x5WebView.setInitialScale(scaleValue)
                x5WebView.settings.javaScriptEnabled = true
                x5WebView.settings.setSupportZoom(true)
                x5WebView.settings.useWideViewPort = true
                x5WebView.settings.builtInZoomControls = true
                x5WebView.settings.displayZoomControls = false
                x5WebView.settings.loadWithOverviewMode = true
                x5WebView.settings.layoutAlgorithm =
                    com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN

                Log.d(
                    "PipDebug", ">>>>>>>>>>>>>>>handlerWebView url   ${x5WebView.url}",
                )
            } catch (e: Exception) {
                LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>>>handlerTxWebView 异常 "), "PipTrace")
            }
        }
    }

    /**
     * 恢复游戏视图到原始位置
     * @param isFromCloseBandWin 为 true 时放回后恢复视图，否则暂停视图及 Activity
     */
    fun restoreGameView(isFromCloseBandWin: Boolean) {
        // A parent exists only while the overlay window is attached. When it is not, every step up
        // to the final resumeView is skipped.
        if (floatView.floatWindow.parent != null) {
            floatView.windowManager.removeViewImmediate(floatView.floatWindow)
            // 获取gameView，如果为null则提前返回
            val tempGameView = gameView ?: return

            // 从悬浮窗容器中移除gameView
            try {
                // The layout params saved by the overlay are put back first, so the view is
                // re-added with its original size rather than the overlay's.
                tempGameView.layoutParams = floatView.originalLayoutParams
                floatView.container.removeView(tempGameView)
                // All three detach steps share one try block, so if the receiver was never
                // registered the exception is only printed and the restore goes on.
                floatView.context.unregisterReceiver(floatView.configReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Defensive second detach: if the window still reports a parent after
            // removeViewImmediate, it is removed from that parent directly.
            if (floatView.floatWindow.parent != null) {
                try {
                    val parent =
                        floatView.floatWindow.parent as ViewGroup
                    parent.removeView(floatView.floatWindow)
                } catch (ex: Exception) {
                    Log.getStackTraceString(ex)
                }
            }
            // 获取container，如果为null则提前返回
            val container = containerView ?: return

            // 将gameView添加回container的原始位置
            container.addView(tempGameView, gameViewIndex)
            // Only non-GL SurfaceViews had their methods hooked in enterPipMode, so only they are
            // unhooked here.
            if (tempGameView is SurfaceView) {
                if (tempGameView !is GLSurfaceView) {
                    val list = PipConfigReader.instance.surfaceViewHookItems
                    for (item in list) {
                        if (item == null) continue
                        if (item.isHookSurfaceView) {
                            try {
                                for (hook in HookRegistry.hooks) {
                                    // Releases every recorded hook. The finally block then empties
                                    // the registry even when a release throws, so the next entry
                                    // starts with no stale hooks.
                                    hook.release()
                                }
                            } catch (ex: Exception) {
                                Log.getStackTraceString(ex)
                            } finally {
                                // 清空已记录的 Hook
                                HookRegistry.hooks.clear()
                            }
                        }
                    }

                    // Tells the container it lost focus and calls its public pause. Each call
                    // fails quietly and only logs if the container has no such public method.
                    notifyWindowFocusChanged(container, false)
                    invokeNoArgMethod(container, "pause")

                    // Applies only when the container is not the UnityPlayer class itself but that
                    // class can be loaded. In that case the container's declared field b is read
                    // and onPause is called on the object it holds.
                    if (container.javaClass.name != "com.unity3d.player.UnityPlayer") {
                        // 检查 UnityPlayer 类是否存在
                        val unityPlayerExists = try {
                            Class.forName("com.unity3d.player.UnityPlayer")
                            true
                        } catch (e: ClassNotFoundException) {
                            false
                        }

                        if (unityPlayerExists) {
                            try {
                                // 读取容器的字段 b，并调用其 onPause
                                val unityPlayerField = container.javaClass.getDeclaredField("b")
                                unityPlayerField.isAccessible = true
                                val unityPlayerInstance = unityPlayerField.get(container)
                                val onPauseMethod = unityPlayerInstance.javaClass.getMethod("onPause")
                                onPauseMethod.isAccessible = true
                                onPauseMethod.invoke(unityPlayerInstance)
                            } catch (e: Exception) {
                                Log.d(
                                    "PipDebug",
                                    ">>>>>>>>>>>>>>>>>>>> handler unityPlayer error ${Log.getStackTraceString(e)}"
                                )
                            }

                        }
                    }
                }
            }

            // 暂停游戏视图与 Activity
            if (!isFromCloseBandWin) {
                // A false argument means the view goes back but stays paused along with the
                // Activity; a true argument falls through to resumeView at the end.
                if (tempGameView is GLSurfaceView) {
                    // GLSurfaceView特殊处理
                    tempGameView.onPause()
                } else if (tempGameView is WebView) {
                    tempGameView.onPause()
                } else {
                    invokeNoArgMethod(tempGameView, "onPause")
                }


                // 执行配置文件中定义的onPause方法
                try {
                    if (gameView != null) {
                        // Runs the config-defined pause calls against the view just restored.
                        invokeConfigMethods(PipConfigReader.instance.pauseMethodItems)
                    }
                } catch (e: Exception) {
                    LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>执行 invokeMethodByConfigOnPause Exception "), "PipTrace")
                }

                // 安全地处理activity
                activity?.let { act ->
                    try {
                        // 获取activity的onPause和onStop方法并调用
                        // Both are protected, so they are looked up on Activity; the call still runs
                        // the game's own override.
                        var method = Activity::class.java.getDeclaredMethod("onPause")
                        // setAccessible is needed because both lifecycle methods are protected;
                        // the calls bypass the Instrumentation path.
                        method.isAccessible = true
                        method.invoke(act)
                        method = Activity::class.java.getDeclaredMethod("onStop")
                        method.isAccessible = true
                        method.invoke(act)
                    } catch (e: Exception) {
                        Log.d("PipDebug", ">>>>>>>>>>>>>>>> ifShow2DismissAndRestore reflect activity onPause or onStop error: ${Log.getStackTraceString(e)}")
                        // Leaves only the let block; the return below still skips resumeView.
                        return@let
                    }
                }
                // Returning here keeps the view paused, because resumeView is reached only on the
                // true path or when no overlay was attached.
                return
            }
        }
        // 安全地处理resumeView
        gameView?.let {
            // Runs both after a restore with a true argument and when the overlay was already
            // gone.
            resumeView(it)
        }
    }


    /**
     * 恢复View的状态（调用onResume等方法）
     * @param view 需要恢复的View
     */
    fun resumeView(view: View) {
        // 默认延迟时间为300毫秒
        var delayMillis = 300L

        // 从配置中获取延迟恢复时间
        PipConfigReader.instance.config?.let { config ->
            for (item in config.delayResume) {
                // Same first-match rule as the scale lookup. For example, on SDK 33 with entries
                // ("30", 500) then ("", 200), the second entry matches and the delay becomes 200
                // ms.
                if (Build.VERSION.SDK_INT.toString() == item.targetVersion || item.targetVersion.isEmpty()) {
                    delayMillis = item.timeMillis
                    break
                }
            }
        }

        // 延迟执行回调
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this), delayMillis)

        when (view) {
            is GLSurfaceView -> {
                // GLSurfaceView特殊处理
                Handler(Looper.getMainLooper()).postDelayed(ViewTask(view, 1), delayMillis)
            }

            is SurfaceView -> {
                // SurfaceView特殊处理
                containerView?.let {
                    // Mirrors the pause in restoreGameView: the container first gains focus and
                    // gets its public resume call, and then the view gets its own.
                    notifyWindowFocusChanged(it, true)
                    invokeNoArgMethod(it, "resume")
                }
                invokeNoArgMethod(view, "resume")
            }

            is WebView -> {
                // WebView直接调用onResume
                view.onResume()
            }

            else -> {
                // 其他View调用onResume
                if (ViewFinder.isX5WebView(view)) {
                    // Walks up the superclass chain to the alternate WebView class, loaded through
                    // the view's own class loader, because onResume is looked up as a declared
                    // method of that exact class. If the class is not in the chain, nothing is
                    // called.
                    var webViewClass: Class<*>? = view.javaClass
                    val targetClass = Class.forName("com.tencent.smtt.sdk.WebView", false, view.javaClass.classLoader)
                    while (webViewClass != null && webViewClass != targetClass) {
                        webViewClass = webViewClass.superclass
                    }
                    if (webViewClass != null) {
                        val pausedMethod =
                            webViewClass.getDeclaredMethod("onResume")
                        pausedMethod.isAccessible = true
                        pausedMethod.invoke(view)
                    }
                } else {
                    // The call goes through a public method only; a view without a public onResume
                    // is logged and left as it is.
                    invokeNoArgMethod(view, "onResume")
                }
            }
        }
    }

    /**
     * 进入画中画模式
     * @param activity 当前Activity
     */
    @SuppressLint("NewApi")
    fun enterPipMode(activity: Activity) {
        // Stored first so that the permission callback and the later restore and pause steps use
        // this Activity.
        this.activity = activity

        // 默认使用悬浮窗方式
        var method = 1
        // 从配置中获取实际使用的方式
        PipConfigReader.instance.config?.let { config ->
            for (item in config.pipMode) {
                // Mode defaults to 1 (overlay). The first config entry matching the SDK level, or
                // with an empty targetVersion, overrides it; any value other than 0 or 1 shows the
                // unsupported toast.
                if (Build.VERSION.SDK_INT.toString() == item.targetVersion || item.targetVersion.isEmpty()) {
                    method = item.pipMode
                    break
                }
            }
        }

        when (method.toString()) {
            "0" -> {
                // 使用Android 8.0+新增的画中画模式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activity != null) {
                    // 根据屏幕方向确定画中画窗口比例
                    var ratio = Rational(9, 16)
                    // Reverse portrait and undefined orientations are not listed, so they keep the
                    // 9:16 default.
                    when (activity.resources.configuration.orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> ratio = Rational(9, 16)
                        Configuration.ORIENTATION_LANDSCAPE -> ratio = Rational(16, 9)
                    }

                    // 构建画中画参数并启动
                    val params = PictureInPictureParams.Builder()
                        .setAspectRatio(ratio)
                        .build()
                    try {
                        // The system call throws when the Activity does not allow
                        // picture-in-picture, and that case becomes the same toast as an
                        // unsupported SDK.
                        activity.enterPictureInPictureMode(params)
                    } catch (e: Exception) {
                        ViewHelper.showToastWithDefault("当前游戏暂不支持小窗模式哦！", 0, 1)
                    }
                } else {
                    ViewHelper.showToastWithDefault("当前游戏暂不支持小窗模式哦！", 0, 1)
                }
            }

            "1" -> {
                if (!OverlayPermissionFragment.isGranted(activity)) {
                    // 没悬浮窗权限，先引导授权
                    OverlayPermissionFragment.request(activity, this)
                    return
                }
                // Registered so that onActivityResumed can restore the view when the user returns.
                // onActivityResumed unregisters it again.
                AppLifecycle.instance.application.registerActivityLifecycleCallbacks(this)
                val decorView = activity.window.decorView
                val startMillis = System.currentTimeMillis()
                val queue: Queue<View> = LinkedList()
                queue.add(decorView)
                var target: View? = null
                // 使用配置的查找方式
                var findViewStrategy = PipConfigReader.instance.pipViewName
                // Breadth-first search from the decor view. It stops at the first view whose class
                // name equals the configured name, or at any GLSurfaceView, WebView or alternate
                // WebView. A plain SurfaceView is remembered but the walk goes on, so the last
                // SurfaceView met in breadth-first order wins if nothing stops the search.
                while (queue.isNotEmpty()) {
                    val curr = queue.poll()
                    if ((findViewStrategy.isNotBlank() && curr.javaClass.name == findViewStrategy)
                        || curr is GLSurfaceView
                        || (curr != null) && (curr is WebView || ViewFinder.isX5WebView(curr))
                    ) {
                        target = curr
                        break;
                    } else {
                        if (curr is SurfaceView) {
                            target = curr
                        }
                        if (curr is ViewGroup) {
                            for (i in 0..<curr.childCount) {
                                queue.add(curr.getChildAt(i))
                            }
                        }
                    }
                }

                // Fallback walk when the first search found nothing. It takes the configured class
                // or the first leaf in breadth-first order, so the first non-ViewGroup child
                // reached becomes the game view.
                if (target == null) {
                    findViewStrategy = PipConfigReader.instance.pipViewName
                    val q: Queue<View> = LinkedList()
                    q.add(decorView)
                    var t: View? = null
                    while (q.isNotEmpty()) {
                        val curr = q.poll()
                        if (findViewStrategy.isNotBlank() && curr.javaClass.name == findViewStrategy
                            || curr !is ViewGroup
                        ) {
                            t = curr
                            break
                        }
                        for (i in 0..<curr.childCount) {
                            q.add(curr.getChildAt(i))
                        }
                    }
                    target = t
                }

                if (target != null) {

                    target.measuredWidth
                    target.measuredHeight

                    gameView = target
                    Log.d(
                        "PipTrace",
                        ">>>>>>>>>>>>>>>>>>>>>>>>>findTargetView ${if(target is GLSurfaceView) "GLSurfaceView " else if(target is SurfaceView) "SurfaceView " else if(ViewFinder.isX5WebView(target)) "tencent WebView " else if(target is WebView) "WebView " else "未知："}${target.javaClass.name} $activity ${System.currentTimeMillis() - startMillis}",
                    )
                    try {
                        // The parent and index are captured before any removal so that
                        // restoreGameView can add the view back exactly where it was. A target
                        // with no parent makes this cast throw, and the catch below logs it.
                        val gameViewParent = target.parent as ViewGroup

                        // 记录原始索引和父容器（用于后续恢复）
                        gameViewIndex = gameViewParent.indexOfChild(target)
                        containerView = gameViewParent

                        // Records which Activity is in overlay mode on the instrumentation
                        // singleton.
                        GmInstrumentation.instance.inPipActivity = activity.localClassName
                        Log.d(
                            "PipTrace",
                            ">>>>>>>>>>>>>>> gameViewParent ${containerView?.javaClass?.name} InstrumentationIsInitSuccess:${GmInstrumentation.instance.isInitSuccess}"
                        )

                        if (target is SurfaceView) {
                            if (target is GLSurfaceView) {
                                // GL views are not hooked; the registry is reset and the view is
                                // paused through its own API.
                                HookRegistry.reset()
                                target.onPause()
                            } else {
                                // For other SurfaceViews the parent's public pause is called, and
                                // then methods are hooked on the view's class.
                                invokeNoArgMethod(gameViewParent, "pause")
                                // 检查是否存在 layaair 的 GLSurfaceView
                                val glSurfaceViewExists = try {
                                    Class.forName("layaair.game.browser.GLSurfaceView")
                                    true
                                } catch (e: ClassNotFoundException) {
                                    false
                                }
                                if (glSurfaceViewExists) {
                                    // The third argument is a semicolon-separated list of method
                                    // names to hook on the given class.
                                    HookRegistry.hookMethods(target.javaClass, "layaair.game.browser.GLSurfaceView", "onDetachedFromWindow;onAttachedToWindow;c")
                                }
                                val list = PipConfigReader.instance.surfaceViewHookItems
                                for (item in list) {
                                    if (item == null) continue
                                    if (item.isHookSurfaceView) {
                                        // Each config entry marked isHookSurfaceView adds hooks
                                        // for its own class name and method list; these are
                                        // released in restoreGameView.
                                        HookRegistry.hookMethods(target.javaClass, item.hookClassName, item.hookMethods)
                                    }
                                }
                            }
                            val isSurfaceFixSize = PipConfigReader.instance.isNeedFixedSize()
                            if (isSurfaceFixSize) {
                                // Locks the surface buffer to the view's current pixel size, so a
                                // smaller overlay scales the content instead of resizing the
                                // buffer.
                                target.holder.setFixedSize(target.width, target.height)
                            }
                        } else if (target is WebView || ViewFinder.isX5WebView(target)) {
                            // Web views are reconfigured to fit their page into the smaller
                            // window.
                            applyWebSettings(target)
                        }

                        gameViewParent.removeView(target)
                        // The container is hidden while the view is attached. onDone later resumes
                        // the game view and makes it visible.
                        floatView.container.visibility = View.GONE
                        // 将目标视图放入悬浮窗口中
                        floatView.attachView(target)

                        // 悬浮窗初始位置定位在可用高度的一半处
                        val metrics = ScreenMetrics.instance.getUsableHeight(activity)
                        // Example: a usable height of 2400 px places the window at x 0, y 1200.
                        floatView.moveTo(0, metrics / 2)
                        // Routes the instrumentation's lifecycle callback to this object; through
                        // VoidCallback, this reaches onDone.
                        GmInstrumentation.instance.onLifeCycleCall = this@PipController
                        val launchFloatView = OverlayLaunchAction(this, activity)
                        // The launch action runs from the overlay's layout listener, so it only
                        // starts once the window has been laid out.
                        floatView.floatWindow.setLayoutListener(
                            OnLayoutListener(launchFloatView)
                        )
                    } catch (e: Exception) {
                        LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>>>> handleGameView异常 "), "PipTrace")
                    }
                }
            }

            else -> {
                // 不支持的模式，显示提示
                ViewHelper.showToastWithDefault("当前游戏暂不支持小窗模式哦！", 0, 1)
            }
        }
    }

    /**
     * 当Activity被销毁时调用
     * @param activity 被销毁的Activity
     */
    override fun onActivityDestroyed(activity: Activity) {
        // Drops queued overlay messages and stops its animation, so neither runs against a
        // destroyed Activity.
        floatView.handler.removeCallbacksAndMessages(null)
        floatView.animator.cancel()
    }

    /**
     * 当Activity被停止时调用
     * 执行并清除停止回调
     * @param activity 被停止的Activity
     */
    override fun onActivityStopped(activity: Activity) {
        // 调用回调方法
        stopCallback?.invoke()

        // 清除回调
        stopCallback = null

        // 确保悬浮窗控制器已创建
        floatView
    }

    /**
     * Resumes the game view and makes it visible again.
     */
    override fun onDone() {
        gameView?.let { view ->
            resumeView(view)
            view.visibility = View.VISIBLE
        }
    }


    /**
     * Calls methods named in config on the game view or on a view found by class name, for example
     * name "setSpeed", types "int;string" and args "3;abc" lead to getMethod(setSpeed, int,
     * String) and then invoke(3, "abc").
     */
    @SuppressLint("PrivateApi")
    fun invokeConfigMethods(list: ArrayList<GmSpacePipConfigItem>) {
        try {
            gameView?.let { gv ->
                fun handle(methodName: String, itemData: GmSpacePipConfigItem) {
                    // Each config entry has its own try block, so one failing call is logged and
                    // the remaining entries still run.
                    try {
                        // 1. 解析方法参数类型
                        val pramsTypes = itemData.invokeMethodPramsType.orEmpty()
                            .split(";")
                            .filter { it.isNotEmpty() }
                        // An unknown type name becomes Void, so getMethod finds nothing and that
                        // single call is only logged.
                        val pramsTypeClasses =
                            pramsTypes.map { classForTypeName(it) ?: Void::class.java }
                                .toTypedArray()

                        // 2. 解析方法参数值
                        val pramsValues = itemData.invokeMethodArgs.orEmpty()
                            .split(";")
                            .filter { it.isNotEmpty() }
                            .mapIndexed { idx, v -> convertArg(pramsTypeClasses[idx], v) }
                            .toTypedArray()

                        // 3. 选择目标 View（支持 targetClassName）
                        val target = itemData.invokeMethodTarget
                        // A blank target, or a target equal to the game view's class name, means
                        // the game view itself; otherwise a child with that class name is looked
                        // up in the recorded container.
                        val targetView = if (target.isNullOrBlank() || gv.javaClass.name == target) {
                            gv
                        } else {
                            // 在容器中按类名查找子 View
                            ViewFinder.INSTANCE.findViewByClassName(containerView!!, target)

                        }
                        val clsView = targetView.javaClass
                        Log.d("PipDebug", ">>>>>>>>>>>>>>>>>>>>>findInvokeMatchingView $methodName $targetView $clsView")
                        // 4. 反射调用方法
                        if (pramsTypeClasses.isEmpty()) {
                            // getMethod finds only public methods, inherited ones included.
                            // setAccessible does not widen that lookup.
                            val m = clsView.getMethod(methodName)
                            m.isAccessible = true
                            m.invoke(targetView)
                        } else {
                            val m = clsView.getMethod(methodName, *pramsTypeClasses)
                            m.isAccessible = true
                            m.invoke(targetView, *pramsValues)
                        }
                    } catch (e: Exception) {
                        LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>执行 handleInvokeMethodByConfig func error "), "PipDebug")
                    }
                }

                // 遍历配置列表
                list?.forEach { itemData ->
                    Log.d("PipTrace", ">>>>>>>>>>>>config " + itemData.getInvokeMethodName())
                    // A missing method name becomes an empty string, whose lookup fails and is
                    // logged inside handle.
                    val methodName = itemData.getInvokeMethodName() ?: ""
                    handle(methodName, itemData)
                }
            }
        } catch (e: Exception) {
            LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>执行 handleInvokeMethodByConfig Exception 异常 "), "PipTrace")
        }
    }

    /**
     * Calls a public no-argument method by name and returns its result, or null for void methods.
     * A missing method or a thrown exception is logged and also gives null, so callers cannot tell
     * failure apart from a void call.
     */
    fun invokeNoArgMethod(view: View, methodName: String): Any? {
        return try {
            val method = view.javaClass.getMethod(methodName)
            method.isAccessible = true
            if (method.returnType == Void.TYPE) {
                method.invoke(view)
                null
            } else {
                method.invoke(view)
            }
        } catch (e: Exception) {
            LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>执行$methodName NoSuchMethodException 异常 "), "PipTrace")
            null
        }
    }

    /**
     * Looks up a public windowFocusChanged that takes a primitive boolean and passes the flag to
     * it. It returns the method's result, or null for void methods and on any failure.
     */
    fun notifyWindowFocusChanged(view: View, value: Boolean): Any? {
        return try {
            val windowFocusChangedMethod = view.javaClass.getMethod("windowFocusChanged", Boolean::class.java)
            windowFocusChangedMethod.isAccessible = true
            val result = if (windowFocusChangedMethod.returnType != Void.TYPE) {
                windowFocusChangedMethod.invoke(view, value)
            } else {
                windowFocusChangedMethod.invoke(view, value)
                null
            }
            result
        } catch (e: Exception) {
            LogUtils.logException(e, StringBuilder(">>>>>>>>>>>>执行windowFocusChanged 异常 "), "PipDebug")
            null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * 当Activity暂停时调用
     * @param activity 暂停的Activity
     */
    override fun onActivityPaused(activity: Activity) {}

    /**
     * 当Activity恢复时调用
     * 把游戏视图放回原位并注销生命周期回调
     * @param activity 恢复的Activity
     */
    override fun onActivityResumed(activity: Activity) {
        // Returning to the Activity, for example from the home screen, ends overlay mode here.
        Log.d("PipDebug", ">>>>>>>>>>>>>>>>>>>> onActivityResumed <<<<<<<<<<<<<<<<<<<")
        // A true argument re-attaches the view and resumes it instead of pausing it.
        restoreGameView(true)

        floatView.let {
            // Undoes the registration made in enterPipMode, so later Activity events no longer
            // reach this controller until overlay mode is entered again.
            AppLifecycle.instance.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    /**
     * 保存Activity实例状态
     * @param activity Activity实例
     * @param outState 用于保存状态的Bundle
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * 当Activity启动时调用
     * @param activity 启动的Activity
     */
    override fun onActivityStarted(activity: Activity) {}


}
