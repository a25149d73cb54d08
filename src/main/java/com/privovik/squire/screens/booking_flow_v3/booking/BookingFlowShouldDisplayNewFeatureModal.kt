package com.privovik.squire.screens.booking_flow_v3.booking

import callbacks.Callback
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCartMapper

/**
 * Decides whether to show the new-feature modal: all three conditions must hold.
 */
internal class BookingFlowShouldDisplayNewFeatureModal(
    private val state: BookingFlow.State,
) : Callback<Boolean> {
    override fun invoke(): Boolean {
        val groupApptState = this.state.groupApptState
        // Shown once at most, since hasSeenModal blocks it, and only on screens where the cart
        // would be shown.
        return groupApptState.isEligible
            && !groupApptState.hasSeenModal
            && BookingCartMapper.shouldShowCart(this.state.currentScreen, this.state.orderSelection)
    }
}
