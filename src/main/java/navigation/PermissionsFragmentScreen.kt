package navigation

open class PermissionsFragmentScreen(
    screenKey: String? = null, // explicit screen key; the class name is used when null
    val fragmentCreator: FragmentScreenFactory,
) : Screen() {

    /**
     * A null key falls back to Screen's default, the class name.
     */
    final override val screenKey: String = screenKey ?: super.screenKey
}
