package navigation

/**
 * Names a screen on the back stack.
 */
interface ScreenKey {
    val screenKey: String
}
