/*
 * Checks which ReservationMode computeReservationMode picks for the orders in a
 * BookingOrderSelection. One shared order is copied with a final barber or a waiting-list time,
 * wrapped by mode(), and compared with the expected mode.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.booking.ReservationMode
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptsInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.SelectedTimeInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

/** Which bookings may be reserved without paying, as the cart and checkout requests ask. */
class BookingOrderSelectionTest {

    /**
     * The named argument bookNoPay = true is the flag these cases rely on; the positional
     * arguments are fixed.
     */
    private val barber = Barber(
        "barber-1", 1, Name("Ann", "Lee"), null, emptyList(), null, null, false, false,
        60, 30, false, false, true, bookNoPay = true,
    )
    /**
     * This order has only a primary barber and no finalBarberInfo, so each test first copies in a
     * final barber.
     */
    private val order = ApptOrderSelection(primaryBarberInfo = SelectedBarberInfo.WithBarber(barber), services = emptyList())

    /**
     * Orders are passed in the given order, so passing the same order twice gives ApptsInfo two
     * entries.
     */
    private fun mode(vararg orders: ApptOrderSelection) =
        BookingOrderSelection(apptsInfo = ApptsInfo(orders.toList())).computeReservationMode()

    @Test
    fun aBarberWhoTakesBookingsWithoutPayingReservesASingleOrder() {
        val booked = order.copy(finalBarberInfo = SelectedBarberInfo.WithBarber(barber))
        assertEquals(ReservationMode.ReservationWithoutPaymentInfo, mode(booked))
    }

    @Test
    fun groupsAndWaitingListsAreNeverReserved() {
        val booked = order.copy(finalBarberInfo = SelectedBarberInfo.WithBarber(barber))
        // The same booked order passed twice makes two appointments, and that alone gives
        // ReservationForbidden.
        assertEquals(ReservationMode.ReservationForbidden, mode(booked, booked))
        // The order keeps its final barber and changes only timeInfo to a waiting-list entry, so
        // the time kind alone decides the result.
        val waiting = booked.copy(timeInfo = SelectedTimeInfo.WaitingList(LocalDate.of(2026, 1, 5)))
        assertEquals(ReservationMode.ReservationForbidden, mode(waiting))
    }
}
