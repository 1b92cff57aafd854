package app.gamehelper.dialog

import com.cydator.sdk.feature.model.GmVideoModel

/**
 * Orders the recorded videos, newest first.
 */
object VideoComparator {
    @JvmField
    val comparator: Comparator<GmVideoModel> = compareByDescending { it.originalSize }
}
