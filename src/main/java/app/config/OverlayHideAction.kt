package app.config

/**
 * The floating window's close button: puts the game back; declared with the members its callers
 * use so far.
 */
class OverlayHideAction(val controller: PipController) : () -> Unit {
    override fun invoke() {
    }
}
