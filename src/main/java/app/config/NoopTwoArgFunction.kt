package app.config

/**
 * The floating window's size callback that small-window mode does not need.
 */
object NoopTwoArgFunction : (Int, Int) -> Unit {
    @JvmField
    val instance = this

    /**
     * Does nothing, whatever width and height it is given.
     */
    override fun invoke(width: Int, height: Int) {
    }
}
