/*
 * Builds the root scope on the StandInServer rule's server, signs in and books a haircut there. It
 * then drives AppointmentLookupViewModel with repositories from that scope and a ParentListener
 * that collects outputs. The answers arrive on other threads, so after each dispatch, settle pumps
 * the Robolectric main looper until a condition holds. A wrong code must turn the code field
 * Invalid, and the booking's own code must yield exactly one BookingFound output.
 */
package com.privovik.squire.screens.appointment_lookup

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squireui.inputs.VerificationCodeTextfield
import java.time.Duration
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Looking a booking up by its confirmation code on the backend stand-in, through the app's root scope. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppointmentLookupTest {

    /**
     * As a JUnit rule the server is set up and torn down around each test. server is read from it
     * once, when the test instance is built.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aWrongCodeIsInvalidAndTheBookingsCodeFindsIt() {
        val scope = rootScopeOn(server)
        // This booking's code is entered later, and its appointment id is what the found summary
        // must contain.
        val booking = scope.signInAndBookHaircut(server)
        val found = mutableListOf<AppointmentLookup.Output>()
        val viewModel = AppointmentLookupViewModel(SavedStateHandle(), AppointmentLookup.Deps(
            scope.getInstance(AppointmentsRepository::class.java), scope.getInstance(CurrentCustomerV3Repository::class.java),
            Router(), AlertShower.Inputs(), ErrorDelegate(),
            object : AppointmentLookup.ParentListener { override fun onOutput(output: AppointmentLookup.Output) { found += output } }))
        // Runs at most 100 rounds. Each advances the main looper by 200 ms of virtual time, then
        // sleeps 20 ms of real time for network threads. It returns early once done holds, and
        // otherwise ends silently, leaving the assertion after it to report the failure.
        fun settle(done: () -> Boolean) {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                if (done()) return
                Thread.sleep(20)
            }
        }

        viewModel.dispatch(AppointmentLookup.Msg.DidEnterCode("ZZZZZZ"))
        // The code is expected to be refused, which shows in the runtime state rather than as an
        // output.
        settle { viewModel.runtime.state.codeState == VerificationCodeTextfield.State.Invalid }
        assertEquals(VerificationCodeTextfield.State.Invalid, viewModel.runtime.state.codeState)

        viewModel.dispatch(AppointmentLookup.Msg.DidEnterCode(booking.code))
        settle { found.isNotEmpty() }
        // single() fails unless exactly one output arrived, and the cast fails if that output is
        // not BookingFound.
        val summary = (found.single() as AppointmentLookup.Output.BookingFound).customerBookingSummary
        // The booking is the last booked one, and is not repeated among the upcoming ones.
        assertEquals(booking.appointmentId, summary.lastBooked!!.primaryEntry.id)
        assertEquals(listOf(booking.appointmentId), summary.allBookings.map { it.primaryEntry.id })
    }
}
