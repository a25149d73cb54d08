package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

import kotlin.jvm.functions.Function1

/**
 * Adds a guest appointment with no barber and no services.
 */
internal class BookingFlowHandleOnAddGuestClickedEmpty :
    Function1<BookingOrderSelection.ApptsInfo, BookingOrderSelection.ApptsInfo> {

    /**
     * ApptsInfo holds only its orders, so the new one is the old orders plus the guest.
     */
    override fun invoke(info: BookingOrderSelection.ApptsInfo) =
        BookingOrderSelection.ApptsInfo(
            apptsOrders = info.apptsOrders.plus(
                element = BookingOrderSelection.ApptOrderSelection()
            )
        )
}
