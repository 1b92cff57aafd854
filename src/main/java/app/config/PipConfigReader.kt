package app.config

import com.cydator.sdk.feature.model.GmSpacePipConfig
import com.cydator.sdk.feature.model.GmSpacePipConfigItem

/**
 * Holds the small-window rules parsed from the feature config and hands out their parts.
 */
object PipConfigReader {
    @JvmField
    val instance = this

    @JvmField
    var config: GmSpacePipConfig? = null

    /**
     * With no config parsed, every getter returns an empty value rather than null: empty lists, an
     * empty name, false.
     */
    val surfaceViewHookItems: List<GmSpacePipConfig.SurfaceViewHookItem?>
        get() = config?.surfaceViewHookItems ?: emptyList()

    /**
     * The fallback list is new on each call, so anything added to it is lost.
     */
    val pauseMethodItems: ArrayList<GmSpacePipConfigItem>
        get() = config?.pauseMethodItems ?: ArrayList()

    val resumeMethodItems: ArrayList<GmSpacePipConfigItem>
        get() = config?.resumeMethodItems ?: ArrayList()

    val pipViewName: String
        get() = config?.pipViewName ?: ""

    fun isNeedFixedSize(): Boolean = config?.needFixedSize ?: false
}
