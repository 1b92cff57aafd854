package com.cydator.sdk.feature.floatview

import _sg.callback.DismissHandle
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

/**
 * The path-recording bar over the game; declared with the members its callers use so far.
 */
class GmSimulateClickRecordFloatBar(context: Context) : FrameLayout(context) {
    companion object {
        fun show(activity: Activity, saveRule: Boolean, listener: DismissHandle) {
        }
    }
}
