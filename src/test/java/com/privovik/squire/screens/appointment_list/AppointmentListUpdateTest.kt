/*
 * Feeds messages straight into AppointmentListViewModel.handleMessage, which takes a message and a
 * state and returns a new state with a set of effects, and checks both parts. The first test
 * chains two calls, so the spinner the swipe sets is the one the failure must clear. The second
 * checks that a click leaves the state and effects untouched.
 */
package com.privovik.squire.screens.appointment_list

import com.privovik.alerts.AlertEffects
import com.privovik.common.trymonad.Try
import com.privovik.squire.screens.appointment_list.AppointmentList.Effects
import com.privovik.squire.screens.appointment_list.AppointmentList.Msg
import com.privovik.squire.screens.appointment_list.AppointmentList.State
import com.privovik.squire.screens.appointment_list.AppointmentList.State.Loading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The appointment list's update: a swipe reloads with the refresh spinner, a failed load clears
 * the spinner and shows the error, a click on an unknown booking changes nothing.
 */
class AppointmentListUpdateTest {

    /**
     * This is the baseline both tests start from. In the first test, it is also the exact state a
     * failed load must return to.
     */
    private val idle = State(Loading.NONE, true, null)

    @Test
    fun swipeReloadsAndFailureClearsTheSpinner() {
        val swiped = AppointmentListViewModel.handleMessage(Msg.OnSwipeToRefresh, idle)
        assertEquals(Loading.SWIPE_TO_REFRESH, swiped.state.isLoading)
        assertEquals(setOf(Effects.LoadAppointments), swiped.effects)

        // The state from the swipe is passed in, not idle, so the failure has a SWIPE_TO_REFRESH
        // spinner to clear and must reset it to NONE.
        val failed = AppointmentListViewModel.handleMessage(
            Msg.LoadAppointmentsResult(Try.Failure(IllegalStateException("down"))), swiped.state
        )
        assertEquals(idle, failed.state)
        // single() also fails the test if the failure yields no effect or more than one. The type
        // arguments are star-projected because only the effect's class is checked.
        assertTrue(failed.effects.single() is AlertEffects.ShowError<*, *>)
    }

    @Test
    fun clickOnUnknownBookingDoesNothing() {
        val upd = AppointmentListViewModel.handleMessage(Msg.OnBookingClicked("apt_1"), idle)
        // Equality with idle covers every field of the state, so no part of it may change for this
        // id.
        assertEquals(idle, upd.state)
        assertTrue(upd.effects.isEmpty())
    }
}
