/*
 * Exercises the choose-service update function as a pure function, with no Android. Each test
 * builds a loaded state by passing a ServicesLoaded message through Logic.update. It then chains
 * OnServiceClicked messages, feeding each result's state into the next call, and checks both
 * selectedServices and the NotifyParent effects.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.common.Money
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Logic
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Output
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.State
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import java.time.Duration
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A chosen service goes to the booking's selection; with several allowed, a second tap takes it out. */
class BookingChooseServiceUpdateTest {

    private val usd = Currency.getInstance("USD")
    /**
     * Both services share the same price and duration and differ only by id and name, so a
     * selection is told apart by its ids alone.
     */
    private val cut = service("cut", "Haircut")
    private val beard = service("beard", "Beard trim")

    private fun service(id: String, name: String) =
        Service.DefaultService(id, name, null, 0, null, false, usd, Money(usd, 3000), Duration.ofMinutes(30))

    /**
     * Builds the state right after the services arrive, for a shop whose second Shop argument is
     * the multiple flag; the effects of that update are dropped and only its state is kept.
     */
    private fun loaded(multiple: Boolean): State {
        val args = BookingChooseServiceArgs.AnyBarber(emptyList(), BookingChooseServiceArgs.Shop("shop", multiple, usd))
        return Logic.update(Msg.ServicesLoaded(Try.Success(listOf(cut, beard))), State(OptionalArgs.Content(args))).state
    }

    @Test
    fun choosingAServicePutsItInTheBookingSelection() {
        val upd = Logic.update(Msg.OnServiceClicked("cut"), loaded(multiple = false))
        assertEquals(listOf(cut), upd.state.selectedServices)
        val output = Output.ServicesSelected(listOf(cut))
        assertTrue(Effects.NotifyParent(output) in upd.effects)
    }

    @Test
    fun withSeveralAllowedASecondTapTakesTheServiceOutAgain() {
        // The inner update runs first, so cut is picked before beard, and the selection keeps that
        // order.
        val both = Logic.update(Msg.OnServiceClicked("beard"), Logic.update(Msg.OnServiceClicked("cut"), loaded(multiple = true)).state)
        assertEquals(listOf(cut, beard), both.state.selectedServices)
        val again = Logic.update(Msg.OnServiceClicked("cut"), both.state)
        assertEquals(listOf(beard), again.state.selectedServices)
        assertTrue(Effects.NotifyParent(Output.ServicesSelected(listOf(beard))) in again.effects)
        // Taking out the last service must put ServiceCleared among the effects sent to the
        // parent.
        val none = Logic.update(Msg.OnServiceClicked("beard"), again.state)
        assertTrue(Effects.NotifyParent(Output.ServiceCleared) in none.effects)
    }
}
