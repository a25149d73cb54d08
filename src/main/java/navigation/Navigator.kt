package navigation

/**
 * Applies the router's commands to the screen.
 */
interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}
