package app.config

import android.app.Activity

/**
 * Shows the floating window once it is laid out; declared with the members its callers use so far.
 */
class OverlayLaunchAction(val controller: PipController, val activity: Activity) : () -> Unit {
    override fun invoke() {
    }
}
