package com.privovik.squire.screens.booking_flow_v3.confirm.main

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.booking.ReservationMode
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Effects
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Output
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** "Book" waits for the cart's prices, and without contact info it opens the contact screen instead. */
class BookingConfirmUpdateTest {

    private val info = BookingInfo(BookingOrderSelection(cartId = "cart_1"))
    private val start = State(true, info, State.PaymentMethodsInfo(ReservationMode.ReservationForbidden))

    @Test
    fun bookWaitsForThePricedCartThenAsksForContactInfo() {
        assertTrue(BookingConfirm.update(Msg.OnBookClicked, start).effects.isEmpty())

        val priced = info.copy(cartLoaded = true)
        val loaded = BookingConfirm.update(Msg.BookingInfoResult(Try.Success(priced)), start)
        assertEquals(priced, loaded.state.bookingInfo)
        assertTrue(Effects.NotifyParent(Output.CartUpdated(priced)) in loaded.effects)

        val guest = BookingConfirm.update(Msg.CustomerResult(null), loaded.state).state
        assertEquals(setOf(Effects.NotifyParent(Output.EditYourInfo(priced))), BookingConfirm.update(Msg.OnBookClicked, guest).effects)
    }
}
