/*
 * Clears the chosen services and the primary barber info from an appointment order selection,
 * returning a copy with both set to null.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import kotlin.jvm.functions.Function1

internal object BookingFlowServiceCleared : Function1<ApptOrderSelection, ApptOrderSelection> {
    override fun invoke(orderSelection: ApptOrderSelection): ApptOrderSelection {
        // Both fields are cleared together, so the primary barber is dropped whenever the services
        // are.
        return orderSelection.copy(
            services = null,
            primaryBarberInfo = null,
        )
    }
}
