/*
 * Packs the first and second properties of BookingFlow.Deps into a Pair2 and returns it as Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import util.Pair2

internal class HandleCartInfoResultPairLambda : Lambda<Any?>(1), Function1<BookingFlow.Deps, Any?> {
    override fun invoke(p1: BookingFlow.Deps): Any {
        // Each call builds a new Pair2, in first-then-second order.
        val result = Pair2(p1.first, p1.second)
        return result
    }

    companion object {
        /**
         * The class has no state, so this single instance is shared.
         */
        val INSTANCE: HandleCartInfoResultPairLambda = HandleCartInfoResultPairLambda()
    }
}
