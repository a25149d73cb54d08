/*
 * Turns a chosen payment method into a BookingInfo. It starts from the captured state's info and
 * adds the customer info carried by a confirmation output that brings a new payment method.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleConfirmFlowOutputBookingInfoLceLambda(
    private val state: BookingFlow.State,
    private val output: BookingConfirmFlow.Output,
) : Lambda<BookingInfo>(1), Function1<PaymentMethod, BookingInfo> {
    override fun invoke(paymentMethod: PaymentMethod): BookingInfo {
        // The result is built from state.info, not from an incoming BookingInfo. The cast throws
        // ClassCastException if output is not ConfirmationInProgressWithNewPaymentMethod.
        return state.info.copy(customerInfo = (output as BookingConfirmFlow.Output.ConfirmationInProgressWithNewPaymentMethod).customerInfo, paymentMethod = paymentMethod)
    }
}
