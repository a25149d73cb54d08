package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

import kotlin.jvm.functions.Function1

/**
 * Adds a guest appointment with no barber and no services.
 */
private class BookingFlowHandleOnAddGuestClickedEmpty :
    Function1<BookingOrderSelection.ApptsInfo, BookingOrderSelection.ApptsInfo> {

    /**
     * Copies the info, so fields other than apptOrders are kept.
     */
    override fun invoke(info: BookingOrderSelection.ApptsInfo) =
        info.copy(
            apptOrders = info.apptOrders.plus(
                element = BookingOrderSelection.ApptOrderSelection()
            )
        )
}
