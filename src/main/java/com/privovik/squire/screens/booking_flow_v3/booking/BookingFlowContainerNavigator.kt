package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.squire.R

/**
 * Navigator for the main booking container, with forward transitions on.
 */
class BookingFlowContainerNavigator(
    val fragment: BookingFlowFragment
) : SquireAppNavigator(
    fragment = fragment,
    containerId = R.id.bookingFlowFragment,
    forwardTransition = true
) {
    /**
     * Cancelling navigation is turned into a flow message so the view model decides what happens.
     */
    override fun onCancelled() {
        fragment.send(BookingFlow.Msg.BookingFlowCancelled)
    }
}
