/*
 * Adds a guest appointment tied to a given barber: invoke returns an ApptsInfo whose orders are
 * the existing ones followed by one new order, with that barber as its primary barber.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo

import kotlin.jvm.functions.Function1

/**
 * Only the primary barber is set on the new order, so its services and other fields keep
 * ApptOrderSelection defaults; adding the same barber twice gives two orders.
 */
internal class BookingFlowHandleOnAddGuestClickedBarber(
    private val barber: Barber
) : Function1<BookingOrderSelection.ApptsInfo, BookingOrderSelection.ApptsInfo> {

    /**
     * Builds a new ApptsInfo instead of copying, so every field other than apptsOrders goes back to
     * its default.
     */
    override fun invoke(info: BookingOrderSelection.ApptsInfo) =
        BookingOrderSelection.ApptsInfo(
            apptsOrders = info.apptsOrders.plus(
                element = BookingOrderSelection.ApptOrderSelection(
                    primaryBarberInfo = SelectedBarberInfo.WithBarber(
                        barber = barber
                    )
                )
            )
        )
}
