/*
 * Sets the primary barber of an appointment to the barber named in a choose-barber output, wrapped
 * as WithBarber. Every other field of the appointment is kept.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleBarberFlowOutputWithBarberLambda(
    private val output: BookingChooseBarberFlow.Output,
) : Lambda<BookingOrderSelection.ApptOrderSelection>(1), Function1<BookingOrderSelection.ApptOrderSelection, BookingOrderSelection.ApptOrderSelection> {
    

    override fun invoke(selection: BookingOrderSelection.ApptOrderSelection): BookingOrderSelection.ApptOrderSelection {
        // output must be OnBarberItemSelected. The cast runs on every invoke, not at construction,
        // so any other Output subtype throws ClassCastException only when the updater is applied.
        val selectedBarber = SelectedBarberInfo.WithBarber((output as BookingChooseBarberFlow.Output.OnBarberItemSelected).barber)
        return selection.copy(primaryBarberInfo = selectedBarber)
    }
}
