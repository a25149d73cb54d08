package com.privovik.squire.screens.booking_flow_v3.cart

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.SelectedTimeInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

/** The cart's update: its actions wait while the flow loads, and then ask for what the booking needs next. */
class BookingCartTest {

    private val withTime = BookingInfo(
        BookingOrderSelection(
            apptsInfo = BookingOrderSelection.ApptsInfo(
                listOf(ApptOrderSelection(timeInfo = SelectedTimeInfo.WaitingList(LocalDate.of(2026, 12, 14))))
            )
        )
    )

    /** A time alone, with no barber or services, leaves the order incomplete: the cart asks for a time, not payment. */
    @Test
    fun primaryActionWaitsWhileLoadingThenAsksForWhatTheOrderLacks() {
        val loading = BookingCart.State(withTime.copy(isLoading = true), null, null, false)
        val click = BookingCart.Msg.OnActionClicked(BookingCart.Action.Primary)

        assertEquals(emptySet<Any>(), BookingCart.update(click, loading).effects)

        val loaded = BookingCart.update(
            BookingCart.Msg.InputReceived(BookingCart.Input.BookingInfoUpdated(withTime)), loading
        ).state
        assertEquals(
            setOf(BookingCart.Effects.NotifyParent(BookingCart.Output.PrimaryActionClicked(BookingCart.State.PrimaryAction.ChooseTime))),
            BookingCart.update(click, loaded).effects,
        )
    }

    /** On the services step the cart offers both: "Choose time" opens the time step, "Next available time" picks one. */
    @Test
    fun chooseTimeAndNextAvailableTimeAskForTheirOwnStep() {
        val services = BookingCart.State(BookingInfo(BookingOrderSelection()), CurrentScreen.ChooseService(minimizeCart = false), null, false)
        fun asked(action: BookingCart.Action) = BookingCart.update(BookingCart.Msg.OnActionClicked(action), services).effects

        assertEquals(setOf(BookingCart.Effects.NotifyParent(BookingCart.Output.PrimaryActionClicked(BookingCart.State.PrimaryAction.ChooseTime))),
            asked(BookingCart.Action.Primary))
        assertEquals(setOf(BookingCart.Effects.NotifyParent(BookingCart.Output.PrimaryActionClicked(BookingCart.State.PrimaryAction.ChooseTimeOrPickNextAvailableTime))),
            asked(BookingCart.Action.Secondary))
    }
}
