/*
 * Marks an appointment as bookable with any barber by setting its primary barber to AnyBarber.
 * Every other field of the appointment is kept. Having no state, it is reached through one shared
 * INSTANCE.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleBarberFlowOutputAnyBarberLambda : Lambda<BookingOrderSelection.ApptOrderSelection>(1), Function1<BookingOrderSelection.ApptOrderSelection, BookingOrderSelection.ApptOrderSelection> {
    override fun invoke(selection: BookingOrderSelection.ApptOrderSelection): BookingOrderSelection.ApptOrderSelection {
        // Each call makes a new AnyBarber value rather than reusing one.
        return selection.copy(primaryBarberInfo = SelectedBarberInfo.AnyBarber())
    }

    companion object {
        /**
         * The class has no fields, so one instance can serve every caller.
         */
        val INSTANCE: HandleBarberFlowOutputAnyBarberLambda = HandleBarberFlowOutputAnyBarberLambda()
    }
}
