package com.cydator.sdk.feature.floatview

import _sg.callback.DismissHandle
import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import app.config.PathRecordStore
import app.config.RecordStorage
import app.gamehelper.dialog.PathRecordDialog
import app.media.MediaTask
import app.simulateclick.adapter.UiTask
import app.ui.ViewHelper
import com.cydator.sdk.feature.model.GmPathRecordList
import com.cydator.sdk.feature.view.GmCircleProgressBar
import com.cydator.sdk.feature.view.GmPathRecordSpotView
import gamehelper.accelerate.SuspensionController

/**
 * The path-recording bar over the game: record a touch path after a 3-second countdown, set how it
 * replays, replay it into the game, save it as a path script, close.
 */
class GmSimulateClickRecordFloatBar(private val activity: Activity, private val listener: DismissHandle?) :
    FrameLayout(activity) {
    val windowManager: WindowManager = activity.windowManager
    private val params = layoutParams(WindowManager.LayoutParams.WRAP_CONTENT, "GmSimulateClickRecordFloatBar")
    private val countDown: GmCircleProgressBar
    private val recordButton: TextView
    private val playButton: TextView
    private var spotView: GmPathRecordSpotView? = null
    @Volatile
    private var playing = false
    private val records: GmPathRecordList
        get() = PathRecordStore.pathRecords!!

    init {
        ViewHelper.inflateLayout("gamehelper_simulate_click_record_float_bar", this)
        val helper = ViewHelper.instance
        countDown = ViewHelper.findWidget(this, "gamehelper_record_count_down") as GmCircleProgressBar
        recordButton = ViewHelper.findWidget(this, "gamehelper_record_float_bar_record") as TextView
        playButton = ViewHelper.findWidget(this, "gamehelper_record_float_bar_play") as TextView
        helper.setOnClickCallback(recordButton) { if (spotView == null) startCountDown() else stopRecording() }
        helper.setOnClickCallback(playButton) { if (playing) stopPlaying() else play() }
        helper.setOnClickCallback(ViewHelper.findWidget(this, "gamehelper_record_float_bar_settings")) {
            PathRecordDialog().show(activity.fragmentManager, "gm_path_record")
        }
        helper.setOnClickCallback(ViewHelper.findWidget(this, "gamehelper_record_float_bar_save")) { save() }
        helper.setOnClickCallback(ViewHelper.findWidget(this, "gamehelper_record_float_bar_close")) { close() }
    }

    private fun startCountDown() {
        stopPlaying()
        countDown.visibility = View.VISIBLE
        countDown.post(MediaTask(countDown, this, countDown))
    }

    /** The countdown is over: the touches on the game are recorded until the record button again. */
    fun startRecording() {
        val view = GmPathRecordSpotView(activity, records)
        windowManager.addView(view, layoutParams(WindowManager.LayoutParams.MATCH_PARENT, "GmPathRecordSpotView"))
        // The bar goes back on top of the recording layer, so that it can still be tapped.
        windowManager.removeViewImmediate(this)
        windowManager.addView(this, params)
        spotView = view
        recordButton.text = "完成"
    }

    private fun stopRecording() {
        spotView?.let { windowManager.removeViewImmediate(it) }
        spotView = null
        recordButton.text = "录制"
    }

    /** Replays the paths in order, as often and as long as the settings say. */
    private fun play() {
        if (spotView != null || records.recordModelList.isEmpty()) return
        playing = true
        playButton.text = "停止"
        val script = records
        Thread {
            try {
                if (script.runType == 2) Thread.sleep(seconds(script.countDownHour, script.countDownMinute, script.countDownSecond) * 1000)
                val end = if (script.runType == 1) SystemClock.uptimeMillis() + seconds(script.hour, script.minute, script.second) * 1000 else Long.MAX_VALUE
                do {
                    for (path in script.recordModelList) {
                        replay(path.coordinates)
                        Thread.sleep(300L)
                    }
                } while (playing && script.loopType == 1 && SystemClock.uptimeMillis() < end)
            } catch (e: InterruptedException) {
            }
            main.post { stopPlaying() }
        }.start()
    }

    private fun replay(points: List<com.cydator.sdk.feature.model.GmPathRecordModel.PathRecordCoordinateBean>) {
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, point ->
            if (!playing) return
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point.x, point.y, 0)
            main.post(UiTask(activity, event))
            Thread.sleep(16L)
        }
    }

    private fun stopPlaying() {
        playing = false
        playButton.text = "播放"
    }

    /** A new path script goes first in the list under a numbered name; a restored one is updated. */
    private fun save() {
        if (records.recordModelList.isEmpty()) return
        if (records.name == null) records.name = "录制脚本" + (RecordStorage.getPathRecords().size + 1)
        RecordStorage.saveOrUpdatePathRecord(records)
        ViewHelper.showToastIn("已保存：" + records.name, activity)
    }

    fun close() {
        // A countdown still running would start a recording on a bar that is gone.
        countDown.animator?.cancel()
        stopPlaying()
        stopRecording()
        windowManager.removeViewImmediate(this)
        PathRecordStore.pathRecords = null
        (listener as SuspensionController?)?.restoreBall()
    }

    private fun layoutParams(size: Int, title: String) = WindowManager.LayoutParams(
        size, size, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.START
        setTitle(title)
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())

        private fun seconds(hour: String?, minute: String?, second: String?): Long =
            (hour?.toLongOrNull() ?: 0) * 3600 + (minute?.toLongOrNull() ?: 0) * 60 + (second?.toLongOrNull() ?: 0)

        /** A new recording starts with the countdown; a restored script (restored true) waits to play. */
        fun show(activity: Activity, restored: Boolean, listener: DismissHandle) {
            if (!restored || PathRecordStore.pathRecords == null) PathRecordStore.pathRecords = GmPathRecordList()
            val bar = GmSimulateClickRecordFloatBar(activity, listener)
            bar.windowManager.addView(bar, bar.params)
            if (!restored) bar.startCountDown()
        }
    }
}
