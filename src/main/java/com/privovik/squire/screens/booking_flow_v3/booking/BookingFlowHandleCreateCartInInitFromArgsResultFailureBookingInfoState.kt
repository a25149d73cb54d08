/*
 * Clears any error on a booking by copying the info with error set to null, keeping all other
 * fields.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo

import kotlin.jvm.functions.Function1

private class BookingFlowHandleCreateCartInInitFromArgsResultFailureBookingInfoState :
    Function1<BookingInfo, BookingInfo> {

    override fun invoke(info: BookingInfo) = info.copy(error = null)
}
