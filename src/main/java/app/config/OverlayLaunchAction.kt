package app.config

import android.app.Activity
import android.view.View

/**
 * Runs once the floating window is laid out: shows the game in it and sends the game's activity
 * to the background, where the game keeps running in the small window.
 */
class OverlayLaunchAction(val controller: PipController, val activity: Activity) : () -> Unit {
    override fun invoke() {
        controller.floatView.container.visibility = View.VISIBLE
        // With true the task moves back even when this activity is not its root; false would then
        // leave it in front.
        activity.moveTaskToBack(true)
    }
}
