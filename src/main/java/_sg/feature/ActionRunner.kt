package _sg.feature

import android.app.Activity
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig
import com.cydator.sdk.feature.model.RecordBean

/**
 * Puts a slide spot (a type-4 record) on the screen; declared with the members its callers use so
 * far.
 */
object ActionRunner {
    fun addSpot(config: GmSpaceLinkerConfig, activity: Activity, bean: RecordBean) {
    }
}
