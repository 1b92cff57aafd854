package app.config

import android.app.Activity
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig

/**
 * The auto-click config in use for an activity; declared with the members its callers use so far.
 */
object LinkerConfigStore {
    fun getConfig(activity: Activity): GmSpaceLinkerConfig = GmSpaceLinkerConfig()
}
