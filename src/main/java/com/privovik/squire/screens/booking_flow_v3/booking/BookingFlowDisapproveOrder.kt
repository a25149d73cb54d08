/*
 * A stateless updater that clears the approveOrder flag on a booking info and copies every other
 * field as it was.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1

internal object BookingFlowDisapproveOrder : Function1<BookingInfo, BookingInfo> {
    override fun invoke(old: BookingInfo): BookingInfo {
        return old.copy(
            approveOrder = false,
        )
    }
}
