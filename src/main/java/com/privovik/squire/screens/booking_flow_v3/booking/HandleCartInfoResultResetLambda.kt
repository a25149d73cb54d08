/*
 * Resets the cart result in a BookingInfo by clearing its price information and setting isLoading
 * to false.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleCartInfoResultResetLambda : Lambda<BookingInfo>(1), Function1<BookingInfo, BookingInfo> {
    override fun invoke(info: BookingInfo): BookingInfo {
        // canCancelBefore and orderSelection are left as they were; only the price and the loading
        // flag change.
        return info.copy(priceInformation = null, isLoading = false)
    }

    companion object {
        /**
         * The class has no state, so one shared instance serves every call.
         */
        val INSTANCE: HandleCartInfoResultResetLambda = HandleCartInfoResultResetLambda()
    }
}
