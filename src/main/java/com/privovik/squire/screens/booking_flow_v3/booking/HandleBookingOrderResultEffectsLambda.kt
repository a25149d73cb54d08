package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Selects the effects property from BookingFlow.Deps, returned as Any? to fit a generic selector.
 */
internal class HandleBookingOrderResultEffectsLambda : Lambda<Any?>(1), Function1<BookingFlow.Deps, Any?> {
    override fun invoke(p1: BookingFlow.Deps): Any {
        return p1.effects
    }

    companion object {
        /**
         * The class has no state, so this single instance is shared.
         */
        val INSTANCE: HandleBookingOrderResultEffectsLambda = HandleBookingOrderResultEffectsLambda()
    }
}
