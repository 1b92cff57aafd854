package com.cydator.sdk.feature.model

/**
 * A recorded video in the record folder. isSave is set while it is being saved to the gallery.
 */
class GmVideoModel(
    var fileName: String,
    var filePath: String,
    val lastModified: String,
    val originalSize: Long,
    val id: String
) {
    /**
     * Starts false for every model. The constructor never sets it.
     */
    var isSave = false
}
