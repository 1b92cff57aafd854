package app.config

import android.app.Activity
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig
import com.cydator.sdk.feature.model.RecordBean
import java.lang.reflect.Field

/**
 * Injects the auto-click touches into the game; declared with the members its callers use so far.
 */
object NoopSink {
    @JvmField
    val instance = this

    fun jitter(base: Long): Long = base

    fun performTap(config: GmSpaceLinkerConfig, bean: RecordBean) {
    }

    fun performSwipe(config: GmSpaceLinkerConfig, bean: RecordBean) {
    }

    fun getInputQueueField(activityClass: Class<out Activity>): Field? = null

    fun createInputToken(activity: Activity): Any? = null
}
