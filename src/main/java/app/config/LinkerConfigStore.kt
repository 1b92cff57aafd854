package app.config

import android.app.Activity
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig

/**
 * The auto-click config in use for each activity class: the spots on its screen and their records.
 */
object LinkerConfigStore {
    @JvmField
    val configs = HashMap<String, GmSpaceLinkerConfig>()

    /**
     * Keyed by class name, so every instance of one activity class shares a config; the first call
     * stores an empty one.
     */
    @JvmStatic
    fun getConfig(activity: Activity): GmSpaceLinkerConfig =
        configs.getOrPut(activity.javaClass.name) { GmSpaceLinkerConfig() }
}
