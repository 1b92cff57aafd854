package app.config

/**
 * The state of the screen recording; declared with the members its callers use so far.
 */
object RecordSession {
    @JvmField
    var recordState = 0
}
