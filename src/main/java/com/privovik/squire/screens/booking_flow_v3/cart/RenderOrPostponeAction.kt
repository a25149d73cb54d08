package com.privovik.squire.screens.booking_flow_v3.cart

// Runs the action only when there is a state and the cart is not to be shown.
internal class RenderOrPostponeAction(
    private val renderer: BookingCartUIHelperRenderer,
    private val action: () -> Unit,
) : () -> Unit {
    /**
     * Nothing runs while currentState is null or while the cart should be shown.
     */
    override fun invoke() {
        renderer.currentState?.takeIf { !it.shouldShowCart }?.run { action() }
    }
}
