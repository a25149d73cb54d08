/*
 * Drives the time-selection logic without any view. The dependencies and the starting state are
 * built by hand, and a local runner executes each effect against those dependencies and feeds the
 * messages it yields back through update. The flow runs the initial input effects, then taps the
 * day of the barber's next free time. It checks that day's times against what the repository
 * returns for the same date, then taps that time and checks what reaches the parent. The same
 * AvailabilityTimesRepository instance serves both the logic and the expected values.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import android.app.Application
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.getOrThrow
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Output
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.State
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The time step over the backend stand-in: the barber's free times come in, and a picked one goes to the parent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingChooseTimeSelectionTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun showsTheBarbersFreeTimesAndHandsOnThePickedOne() = runBlocking {
        val scope = rootScopeOn(server)
        val haircut = CartRequest.AppointmentRequest(null, "barber-2", false, null, listOf(CartRequest.ServiceIdRequest("svc-1")))
        val cart = scope.getInstance(CartRepository::class.java)
            .createCart("shop-1", CartRequest(null, listOf(haircut), null, null, null, "Branded Android", false, true), false).getOrThrow()
        val shop = cart.shop!!
        val barber = cart.ordersInfo.single().barber!!
        val services = scope.getInstance(ServicesRepository::class.java)
            .fetchBarberServices(barber.id, shop.id, shop.currency).getOrThrow().filter { it.id == "svc-1" }
        val times = scope.getInstance(AvailabilityTimesRepository::class.java)
        // Collects every output the logic hands the parent through the callback passed into Deps.
        val outputs = mutableListOf<Output>()
        val args = BookingChooseTimeSelectionArgs(
            shop, listOf(BookingChooseTimeSelectionArgs.ApptInfo(SelectedBarberInfo.WithBarber(barber), services)), false, false
        )
        val deps = BookingChooseTimeSelection.Deps(
            args, Router(), ErrorDelegate(), AlertShower.Inputs(), { outputs += it }, BookingFlow.ToolbarInputs(), times,
            CurrentScreenInput(), scope.getInstance(ConfigProvider::class.java), BookingChooseTimeSelection.Inputs(),
        )
        // Today is taken in the shop's time zone, so the starting day follows the shop's clock
        // rather than the test machine's.
        val today = LocalDate.now(shop.timeZone)
        var state = State(
            shop, listOf(State.ApptInfo(SelectedBarberInfo.WithBarber(barber), services, null)),
            State.CalendarInfo(State.CalendarInfo.Mode.Week(today), today), null, false, false, today, emptyMap(),
        )

        // Runs one effect: its block gets this runBlocking scope and the deps. A Flow result is
        // collected to its end, a single Msg is wrapped in a list, and any other result gives no
        // messages. A flow that never completes would block the test here.
        @Suppress("UNCHECKED_CAST")
        suspend fun run(effect: Effekt<BookingChooseTimeSelection.Deps, Msg>): List<Msg> =
            when (val result = effect.block(this, deps)) {
                is Flow<*> -> (result as Flow<Msg>).toList()
                is Msg -> listOf(result)
                else -> emptyList()
            }

        // Each message is folded into the state in the order the effect produced it.
        for (msg in run(BookingChooseTimeSelection.initTimeSelectionInputs(state))) {
            state = BookingChooseTimeSelection.update(msg, state).state
        }

        val free = times.getBarberNextAvailableTimeAfterDate(barber, shop, services, today).getOrThrow().dateTime
        // The day tapped loads its month when it lies past the month shown (the next free time of a month's last days).
        val clicked = BookingChooseTimeSelection.update(Msg.OnDateClicked(free.toLocalDate()), state)
        state = clicked.state
        // All effects of the tap run before any of their messages is applied; the messages then go
        // through update in order.
        for (msg in clicked.effects.flatMap { run(it) }) state = BookingChooseTimeSelection.update(msg, state).state
        assertEquals(free.toLocalDate(), state.calendar.selectedDate)
        // first throws if the loaded days lack that date, and the cast fails unless the day is a
        // single-appointment one.
        val shownDay = state.days!!.first { it.day == free.toLocalDate() } as DayInfo.SingleAppointmentDayInfo
        // The server's answer for the one-day range from that date to itself gives the expected
        // list of times.
        val serverDay = times.getBarberAvailability(barber, shop, services, free.toLocalDate(), free.toLocalDate()).getOrThrow().single()
        assertEquals(serverDay.dayTimesInfo.allTimes, shownDay.dayTimesInfo.allTimes)

        val upd = BookingChooseTimeSelection.update(Msg.OnSingleApptTimeClicked(free.toLocalDate(), free.toLocalTime()), state)
        // Running the effects is what calls the parent callback; the outputs are filtered to
        // selection changes because other kinds may be recorded too.
        upd.effects.forEach { run(it) }
        assertEquals(
            listOf(Output.SingleAppointmentSelectionChanged.TimeSelected(SelectedBarberInfo.WithBarber(barber), free)),
            outputs.filterIsInstance<Output.SingleAppointmentSelectionChanged>()
        )
    }
}
