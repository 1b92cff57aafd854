package app.config

/**
 * A marker that small-window mode holds lazily.
 */
object TagB {
    @JvmField
    val instance = this
}
