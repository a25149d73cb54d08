/*
 * Selects the reschedule flow from the flow dependencies and returns it typed as
 * RescheduleFlowEffects.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

internal object BookingFlowRescheduleEffects : Function1<BookingFlow.Deps, RescheduleFlowEffects> {
    override fun invoke(deps: BookingFlow.Deps): RescheduleFlowEffects = deps.rescheduleFlow
}
