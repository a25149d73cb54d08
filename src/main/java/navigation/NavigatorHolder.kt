package navigation

/**
 * Holds the navigator that the router's commands go to while it is attached.
 */
interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

/**
 * Keeps commands sent while no navigator is attached and hands them over, in order, once one is.
 */
internal class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pending = mutableListOf<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (pending.isNotEmpty()) {
            navigator.applyCommands(pending.removeAt(0))
        }
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        navigator?.applyCommands(commands) ?: pending.add(commands)
    }
}
