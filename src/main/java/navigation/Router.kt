package navigation

/**
 * Sends navigation commands to the navigator attached to its holder.
 */
open class Router {
    internal val commandBuffer = CommandBuffer()

    /**
     * Opens the screen; clearContainer replaces the container's fragment instead of adding over it.
     * Without addToBackStack the screen takes the top one's place, so back does not return there.
     */
    fun navigateTo(screen: ScreenKey, clearContainer: Boolean = true, addToBackStack: Boolean = true) {
        execute(if (addToBackStack) Forward(screen, clearContainer) else Replace(screen))
    }

    /**
     * Clears the stack down to the root and puts the screen in the root's place.
     */
    fun newRoot(screen: ScreenKey) {
        execute(BackTo(null), Replace(screen))
    }

    /**
     * Closes the current screen.
     */
    fun exit() {
        execute(Back())
    }

    /**
     * Sends the commands as one batch.
     */
    fun execute(vararg commands: Command) {
        commandBuffer.executeCommands(commands)
    }
}
