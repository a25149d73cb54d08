/*
 * Navigator that shows booking screens in the booking container, and turns a cancel into a
 * BookingFlowCancelled message for the owning fragment.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.squire.R

class BookingFlowContainerNavigator(
    val fragment: BookingFlowFragment
) : SquireAppNavigator(
    fragment = fragment,
    fragmentContainerId = R.id.bookingFlowFragment
) {
    fun onCancelled() {
        fragment.dispatch(BookingFlow.Msg.BookingFlowCancelled)
    }
}
