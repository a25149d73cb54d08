/*
 * Selects the flow property from BookingFlow.Deps, returned as Any? to fit a generic selector.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleConfirmFlowOutputFlowLambda : Lambda<Any?>(1), Function1<BookingFlow.Deps, Any?> {
    override fun invoke(p1: BookingFlow.Deps): Any? {
        return p1.flow
    }

    companion object {
        /**
         * The class has no state, so this single instance is shared.
         */
        val INSTANCE: HandleConfirmFlowOutputFlowLambda = HandleConfirmFlowOutputFlowLambda()
    }
}
