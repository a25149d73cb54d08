/*
 * Writes the customer info and payment method from a successful confirmation into a BookingInfo
 * and keeps all its other fields.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleConfirmFlowOutputNewStateLambda(
    private val output: BookingConfirmFlow.Output,
) : Lambda<BookingInfo>(1), Function1<BookingInfo, BookingInfo> {
    override fun invoke(p1: BookingInfo): BookingInfo {
        // output must be ConfirmationSucceeded; any other Output subtype throws ClassCastException
        // each time invoke runs.
        val output2 = output as BookingConfirmFlow.Output.ConfirmationSucceeded
        return p1.copy(customerInfo = output2.customerInfo, paymentMethod = output2.paymentMethod)
    }
}
