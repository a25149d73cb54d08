package navigation

/**
 * Builds what a screen shows: a Fragment from a FragmentFactory, or an Intent from a Context.
 */
fun interface FragmentScreenFactory {
    fun create(argument: Any): Any
}
