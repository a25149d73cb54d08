/*
 * A stateless updater that sets both approveOrder and reschedule to false at once. Agreements and
 * every other field are copied unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1

internal object BookingFlowTimeFlowReset : Function1<BookingInfo, BookingInfo> {
    override fun invoke(old: BookingInfo): BookingInfo {
        return old.copy(
            approveOrder = false,
            reschedule = false,
        )
    }
}
