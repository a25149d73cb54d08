/*
 * The base screen type takes its default key from the runtime class name, such as subclass names.
 */
package navigation

import navigation.ScreenKey

sealed class Screen : ScreenKey {
    override val screenKey: String
        get() = javaClass.name
}
