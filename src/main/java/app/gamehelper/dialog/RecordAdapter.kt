package app.gamehelper.dialog

/**
 * The host of the recorded-video list; declared with the members its callers use so far.
 */
class RecordAdapter {
    val pathLiveData = PathHolder()

    class PathHolder {
        var value: String? = null
    }
}
