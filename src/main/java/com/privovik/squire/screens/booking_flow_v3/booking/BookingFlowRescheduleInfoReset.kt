/*
 * A stateless updater that sets reschedule back to false, undoing the reschedule-clicked updater.
 * It leaves approveOrder and every other field as they were.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1

internal object BookingFlowRescheduleInfoReset : Function1<BookingInfo, BookingInfo> {
    override fun invoke(old: BookingInfo): BookingInfo {
        return old.copy(
            reschedule = false,
        )
    }
}
