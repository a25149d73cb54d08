/*
 * Returns the dependency field of the flow's Deps, typed as Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

internal object BookingFlowInit5 : Function1<BookingFlow.Deps, Any?> {
    override fun invoke(bookingFlow: BookingFlow.Deps): Any? {
        return bookingFlow.dependency
    }
}
