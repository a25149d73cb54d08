/*
 * A stateless updater that marks the booking info for rescheduling by setting reschedule to true,
 * copying all other fields unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1

internal object BookingFlowRescheduleClickedNewState : Function1<BookingInfo, BookingInfo> {
    override fun invoke(old: BookingInfo): BookingInfo {
        return old.copy(
            reschedule = true,
        )
    }
}
