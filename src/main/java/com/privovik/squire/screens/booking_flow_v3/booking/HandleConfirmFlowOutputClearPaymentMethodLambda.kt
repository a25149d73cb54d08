/*
 * Clears the payment method from a BookingInfo and keeps every other field.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleConfirmFlowOutputClearPaymentMethodLambda : Lambda<BookingInfo>(1), Function1<BookingInfo, BookingInfo> {
    override fun invoke(info: BookingInfo): BookingInfo {
        // Only paymentMethod becomes null; customerInfo stays as it was.
        return info.copy(paymentMethod = null)
    }

    companion object {
        /**
         * The class has no state, so one shared instance serves every call.
         */
        val INSTANCE: HandleConfirmFlowOutputClearPaymentMethodLambda = HandleConfirmFlowOutputClearPaymentMethodLambda()
    }
}
