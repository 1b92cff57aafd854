package app.config

/**
 * A marker that small-window mode holds lazily.
 */
object TagA {
    @JvmField
    val instance = this
}
