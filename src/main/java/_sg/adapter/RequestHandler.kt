package _sg.adapter

import android.util.Log
import com.cydator.sdk.feature.model.GmVideoModel
import java.io.File

/**
 * Renames a recorded video to the name entered, keeping its extension, and refreshes its row. A
 * name that another file already has is refused rather than overwriting that file.
 */
class RequestHandler(
    val video: GmVideoModel,
    val extension: String,
    val adapter: GmRecordVideoAdapter
) : (String) -> Unit {
    /**
     * A name another file already has is refused, so that file is never overwritten.
     */
    override fun invoke(name: String) {
        val file = File(video.filePath)
        // An empty extension gives the bare name with no trailing dot; "clip" with "mp4" gives
        // "clip.mp4".
        val target = File(file.parentFile, if (extension.isEmpty()) name else "$name.$extension")
        // When the rename fails, the model and the row stay as they were.
        if (!target.exists() && file.renameTo(target)) {
            video.fileName = target.name
            video.filePath = target.path
            adapter.notifyDataSetChanged()
        } else {
            Log.e("iichen", "rename failed: " + target.path)
        }
    }
}
