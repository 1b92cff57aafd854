package app.config

import app.record.ScreenRecorder

/**
 * The state of the screen recording: the chosen quality (0 to 2) and the recorder of the running
 * recording.
 */
object RecordSession {
    @JvmField
    var recordState = 0

    @JvmField
    var quality = 0

    @JvmField
    var recorder: ScreenRecorder? = null
}
