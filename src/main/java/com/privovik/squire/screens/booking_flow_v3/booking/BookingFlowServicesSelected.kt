/*
 * Builds an updater that writes the services from a ServicesSelected output into an appointment
 * order selection. The primary barber and all other fields are kept as they were.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import kotlin.jvm.functions.Function1

internal class BookingFlowServicesSelected(
    private val output: BookingChooseService.Output,
) : Function1<ApptOrderSelection, ApptOrderSelection> {
    override fun invoke(orderSelection: ApptOrderSelection): ApptOrderSelection {
        // The output must be ServicesSelected, because any other Output subtype makes the cast
        // throw when invoke runs.
        return orderSelection.copy(
            services = (output as BookingChooseService.Output.ServicesSelected).services,
        )
    }
}
