/*
 * Selects the booking repository from the flow's dependencies and returns it as it is.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

private class BookingFlowHandleLocationFlowOutputRepository : Function1<BookingFlow.Deps, BookingRepository> {

    override fun invoke(deps: BookingFlow.Deps) = deps.bookingRepository
}
