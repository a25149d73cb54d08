/*
 * Resets the restore state in one copy: isRestored becomes false, restoreTarget is cleared and
 * cartLoaded drops back to false.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo

internal object BookingFlowRestoreNewState1 : Function1<BookingInfo, BookingInfo> {
    override fun invoke(req: BookingInfo): BookingInfo {
        return req.copy(isRestored = false, restoreTarget = null, cartLoaded = false)
    }
}
