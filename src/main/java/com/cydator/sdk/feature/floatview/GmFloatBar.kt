package com.cydator.sdk.feature.floatview

import _sg.callback.DismissHandle
import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * The auto-click play bar over the game; declared with the members its callers use so far.
 */
class GmFloatBar(activity: Activity) : FrameLayout(activity) {
    val overlayView = View(activity)
    val windowManager: WindowManager = activity.windowManager
    val params = WindowManager.LayoutParams()
    var iconHeight = 0
    var contentHeight = 0

    companion object {
        @JvmField
        var actionListener: DismissHandle? = null

        @JvmField
        var activityRef: WeakReference<Activity>? = null
    }
}
