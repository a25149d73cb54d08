/*
 * Returns a copy of the booking info with cartLoaded set to true and every other field unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo

internal object BookingFlowLoadCartInformationIfNeededNewUpdatedState1 : Function1<BookingInfo, BookingInfo> {
    override fun invoke(it: BookingInfo): BookingInfo {
        return it.copy(cartLoaded = true)
    }
}
