package app.config

import com.cydator.sdk.feature.model.GmPathRecordList

/**
 * The path script that the path bar plays or edits.
 */
object PathRecordStore {
    @JvmField
    var pathRecords: GmPathRecordList? = null
}
