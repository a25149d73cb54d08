/*
 * Selects the shared services effects from the flow dependencies for the time flow, the same field
 * the services selector returns.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

internal object BookingFlowTimeFlowEffects : Function1<BookingFlow.Deps, ServicesEffects> {
    override fun invoke(d: BookingFlow.Deps): ServicesEffects {
        return d.effects
    }
}
