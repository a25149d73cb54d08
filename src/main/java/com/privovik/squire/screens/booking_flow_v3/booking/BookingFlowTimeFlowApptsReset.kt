/*
 * Clears the time-dependent parts of every appointment order in an appts info. These are the time
 * info, the any-barber info taken from the selected timeslot, and the final barber info.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptsInfo
import kotlin.jvm.functions.Function1

internal object BookingFlowTimeFlowApptsReset : Function1<ApptsInfo, ApptsInfo> {
    override fun invoke(apptsInfo: ApptsInfo): ApptsInfo {
        // The result is rebuilt through ApptsInfo.of from the mapped list, which keeps the
        // appointments in the same order and count. An empty list stays empty.
        return ApptsInfo.of(
            apptsInfo.apptsOrders.map { selection ->
                selection.copy(
                    timeInfo = null,
                    anyBarberInfoFromSelectedTimeslot = null,
                    finalBarberInfo = null,
                )
            },
        )
    }
}
