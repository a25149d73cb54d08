/*
 * Decides from the current flow state whether the group-appointment new-feature modal should be
 * shown.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.cart.BookingCartMapper.shouldShowCart

internal class BookingFlowShouldDisplayNewFeatureModal(
    private val state: BookingFlow.State,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val groupApptState = this.state.groupApptState
        // All three conditions must hold: the group feature is eligible, the modal has not been
        // seen, and the current screen would show the cart for this order selection. Because &&
        // stops at the first false, the cart check is evaluated last.
        return groupApptState.isEligible
            && !groupApptState.hasSeenModal
            && this.state.currentScreen.shouldShowCart(this.state.orderSelection)
    }
}
