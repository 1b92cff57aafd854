package _sg.adapter

import com.cydator.sdk.feature.model.GmVideoModel

/**
 * Renames a recorded video to the name entered; declared with the members its callers use so far.
 */
class RequestHandler(
    val video: GmVideoModel,
    val extension: String,
    val adapter: GmRecordVideoAdapter
) : (String) -> Unit {
    override fun invoke(name: String) {
    }
}
