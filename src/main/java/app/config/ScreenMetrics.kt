package app.config

import android.app.Activity
import android.content.Context
import android.graphics.Rect

/**
 * Screen sizes in pixels, as the display reports them for a context.
 */
object ScreenMetrics {
    @JvmField
    val instance = this

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The height of the activity's visible frame: the screen less the system bars. */
    fun getUsableHeight(activity: Activity): Int {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        // Before layout the frame can be empty; then the full screen height is used, bars
        // included. E.g. a 2400 px screen with a 100 px status bar gives 2300 once laid out.
        return if (frame.height() > 0) frame.height() else screenHeight(activity)
    }
}
