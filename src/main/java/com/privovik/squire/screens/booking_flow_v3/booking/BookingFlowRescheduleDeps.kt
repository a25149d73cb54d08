/*
 * Maps the flow dependencies to a Pair2 of the reschedule flow and the clock, typed only as Any.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1
import tuples.Pair2

internal object BookingFlowRescheduleDeps : Function1<BookingFlow.Deps, Any> {
    override fun invoke(deps: BookingFlow.Deps): Any {
        return Pair2(deps.rescheduleFlow, deps.clock)
    }
}
