/*
 * Declares the single input-address destination, shared as INSTANCE with route "InputAddress".
 */
package app.ui.compose

class InputAddressRoute(route: String) : Route(route) {
    companion object {
        @JvmField
        val INSTANCE: InputAddressRoute = InputAddressRoute("InputAddress")
    }
}
