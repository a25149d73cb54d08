package navigation

/**
 * One navigation step, sent by the Router and applied in order by a Navigator.
 */
interface Command

/**
 * Opens the screen on top of the current one; with replace set the fragment replaces the container's
 * content, otherwise it is added over it.
 */
class Forward(val screen: ScreenKey, val replace: Boolean = true) : Command

/**
 * Replaces the top screen with the given one.
 */
class Replace(val screen: ScreenKey) : Command

/**
 * Returns to the given screen; a null screen returns to the root.
 */
class BackTo(val screen: ScreenKey?) : Command

/**
 * Closes the top screen, or the activity when nothing is stacked.
 */
class Back : Command
