package app.config

/**
 * The floating window's close button: puts the game back into its activity, paused, as the
 * activity is in the background.
 */
class OverlayHideAction(val controller: PipController) : () -> Unit {
    override fun invoke() {
        // The false argument is what keeps the game paused on its return.
        controller.restoreGameView(false)
    }
}
