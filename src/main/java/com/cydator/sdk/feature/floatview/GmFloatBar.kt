package com.cydator.sdk.feature.floatview

import _sg.callback.DismissHandle
import _sg.callback.NameCallback
import _sg.feature.ActionRunner
import _sg.feature.LinkerSpotFactory
import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.config.LinkerConfigStore
import app.config.TouchSpotRegistry
import app.gamehelper.dialog.ClickTypeDialog
import app.gamehelper.dialog.InputNameDialog
import app.gamehelper.dialog.LongTimeDialog
import app.listener.ActionListener
import app.simulateclick.adapter.UiTask
import app.task.DispatchRunnable
import app.ui.ViewHelper
import com.cydator.sdk.feature.model.RecordList
import gamehelper.accelerate.SuspensionController
import java.lang.ref.WeakReference

/**
 * The auto-click play bar over the game: add a spot of a chosen type, play or stop the spots in a
 * loop, show or hide them, save them as a named script, close.
 */
class GmFloatBar(private val activity: Activity) : FrameLayout(activity), NameCallback {
    val overlayView = View(activity)
    val windowManager: WindowManager = activity.windowManager
    val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.START
        title = "GmFloatBar"
    }
    var iconHeight = 0
    var contentHeight = 0
    private val config = LinkerConfigStore.getConfig(activity)
    private var playThread: Thread? = null

    init {
        ViewHelper.inflateLayout("gamehelper_float_bar", this)
        val helper = ViewHelper.instance
        helper.setOnClickCallback(ViewHelper.findWidget(this, "gamehelper_float_bar_add")) { chooseType() }
        val play = ViewHelper.findWidget(this, "gamehelper_float_bar_play") as TextView
        helper.setOnClickCallback(play) {
            if (config.isPlayStatus) stop() else play()
            play.text = if (config.isPlayStatus) "停止" else "播放"
        }
        val eye = ViewHelper.findWidget(this, "gamehelper_float_bar_eye") as ImageView
        helper.setOnClickCallback(eye) { UiTask(config, eye).run() }
        helper.setOnClickCallback(ViewHelper.findWidget(this, "gamehelper_float_bar_save")) {
            InputNameDialog.launcher.show(activity.fragmentManager, config, config.savedName ?: "", this).showDialog()
        }
        helper.setOnClickCallback(ViewHelper.findWidget(this, "gamehelper_float_bar_close")) { close() }
    }

    private fun chooseType() {
        ClickTypeDialog.clickTypeListener = object : ActionListener {
            override fun onOption0() = addSpot(1)
            override fun onOption1() = addSpot(2)
            override fun onOption2() {
                LongTimeDialog.linkerConfig = config
                LongTimeDialog().show(activity.fragmentManager, "gm_long_time")
            }
            override fun onOption3() = ActionRunner.addSpot(config, activity, null)
        }
        ClickTypeDialog().show(activity.fragmentManager, "gm_click_type")
    }

    private fun addSpot(type: Int) {
        LinkerSpotFactory.startWithDefaults(LinkerSpotFactory.instance, config, activity, type, 0L, null, null, 24)
    }

    /** While playing, the spots let the injected touches through to the game. */
    private fun setSpotMode(mode: Int) {
        for (tag in config.tagList) {
            TouchSpotRegistry.instance.getSpot(tag)?.mode = mode
            TouchSpotRegistry.instance.getSwipeSpot(tag)?.let {
                it.start.mode = mode
                it.end.mode = mode
            }
        }
    }

    private fun play() {
        if (config.recordBeanList.isEmpty()) return
        config.isPlayStatus = true
        setSpotMode(1)
        playThread = Thread(DispatchRunnable(config)).apply { start() }
    }

    private fun stop() {
        config.isPlayStatus = false
        playThread?.interrupt()
        playThread = null
        setSpotMode(0)
    }

    /** Takes the spots, the bar and its overlay off the screen and brings the ball back. */
    fun close() {
        stop()
        for (tag in config.tagList) {
            TouchSpotRegistry.instance.removeSpot(tag)
            TouchSpotRegistry.instance.removeSwipeSpot(tag)
        }
        LinkerConfigStore.configs.remove(activity.javaClass.name)
        (overlayView.parent as ViewGroup?)?.removeView(overlayView)
        windowManager.removeViewImmediate(this)
        (actionListener as SuspensionController?)?.restoreBall()
    }

    override fun onRename(name: String) {
    }

    override fun onSaved(saved: Pair<ArrayList<RecordList>, RecordList>) {
        config.isSaved = true
        config.savedName = saved.second.name
        config.savedId = saved.second.id
    }

    companion object {
        @JvmField
        var actionListener: DismissHandle? = null

        @JvmField
        var activityRef: WeakReference<Activity>? = null
    }
}
