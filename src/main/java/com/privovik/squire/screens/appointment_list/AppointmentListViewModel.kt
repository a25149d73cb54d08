/*
 * Runs the appointment list screen as an update loop in which handleMessage turns each Msg and the
 * current State into a new State plus a set of effects. Both Upd builders are handed to
 * EffektViewModel along with deps and savedStateHandle. At startup, a booking summary already held
 * in shared state is reused, so a non-empty cached list starts with non-blocking loading instead
 * of blocking. Load results clear the loading mode, then either store the summary or raise an
 * error alert. Booking clicks are matched to a whole booking and reported to the parent as output.
 */
package com.privovik.squire.screens.appointment_list

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.screens.appointment_list.AppointmentList.Deps
import com.privovik.squire.screens.appointment_list.AppointmentList.Effects
import com.privovik.squire.screens.appointment_list.AppointmentList.Input
import com.privovik.squire.screens.appointment_list.AppointmentList.Msg
import com.privovik.squire.screens.appointment_list.AppointmentList.Output
import com.privovik.squire.screens.appointment_list.AppointmentList.State
import com.privovik.squire.screens.appointment_list.AppointmentList.State.Loading
import logging.BookingLogger
import javax.inject.Inject

class AppointmentListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    initialUpd(deps),
    {
        /**
         * Unlike initialUpd, this lambda ignores any cached bookings and always forces blocking
         * loading before subscribing and reloading.
         */
        Upd(
            it.copy(isLoading = Loading.BLOCKING),
            setOf(
                Effects.SubscribeToInputs,
                Effects.LoadAppointments
            )
        )
    },
    { msg, state -> handleMessage(msg, state) },
    deps,
    savedStateHandle,
) {

    companion object {
        fun initialUpd(deps: Deps) = run {
            val existingAppointments = deps.sharedState.customerBookingSummary
            // Example: a summary with three bookings gives NON_BLOCKING. A null summary, null
            // allBookings or an empty list all fall through to BLOCKING.
            val initialLoadingState = existingAppointments?.let { summary ->
                summary.allBookings?.takeIf { it.isNotEmpty() }?.let {
                    Loading.NON_BLOCKING
                }
            } ?: Loading.BLOCKING
            // Positional arguments are the loading mode, a true flag and the cached summary, which
            // may be null.
            val state = State(
                initialLoadingState,
                true,
                existingAppointments,
            )

            Upd(
                state,
                setOf(
                    Effects.SubscribeToInputs,
                    Effects.LoadAppointments
                )
            )
        }

        /**
         * A swipe marks SWIPE_TO_REFRESH before reloading, while a plain LoadAppointments message
         * reloads without changing the loading mode.
         */
        fun handleMessage(msg: Msg, state: State) = when (msg) {
            is Msg.OnSwipeToRefresh -> state.copy(
                isLoading = Loading.SWIPE_TO_REFRESH
            ) withEffects Effects.LoadAppointments
            is Msg.LoadAppointments -> state withEffects Effects.LoadAppointments
            is Msg.LoadAppointmentsResult -> handleLoadAppointmentsResult(msg, state)
            is Msg.OnBookingClicked -> handleBookingClicked(msg, state)
            is Msg.OnBookNewAppointmentClicked ->
                state withEffects Effects.NotifyParent(Output.OnBookNewAppointment)
            is Msg.OnBackClicked -> state withEffects NavigationEffects.Exit { router }
            is Msg.InputReceived -> handleInput(msg, state)
        }

        private fun handleInput(
            msg: Msg.InputReceived,
            state: State,
        ) = when (val input = msg.input) {
            is Input.RefreshAppointments -> {
                state withEffects Effects.LoadAppointments
            }
            is Input.CustomerBookingSummaryUpdated -> {
                // A pushed summary replaces the stored one without changing the loading mode or
                // starting any effect.
                Upd(
                    state.copy(
                        customerBookingSummary = input.summary
                    ),
                    emptySet()
                )
            }
        }

        private fun handleLoadAppointmentsResult(
            msg: Msg.LoadAppointmentsResult, state: State
        ): Upd<State, Msg, Deps> = when (val result = msg.result) {
            is Try.Success -> {
                // Success resets loading to NONE whichever mode started it (blocking, non-blocking
                // or swipe) and stores the fresh summary.
                Upd(
                    state.copy(
                        isLoading = Loading.NONE,
                        customerBookingSummary = result.value
                    ),
                    emptySet()
                )
            }
            is Try.Failure -> {
                // Failure also clears loading but keeps the previous summary in state. The
                // provider lambda supplies the alert inputs and error delegate.
                state.copy(
                    isLoading = Loading.NONE
                ) withEffects AlertEffects.ShowError<Deps, Msg>(
                    error = result.error,
                    provider = { alertShowerInputs to errorDelegate }
                )
            }
        }

        /**
         * Yields the whole booking that owns an entry with the clicked id, not that entry alone.
         * If several bookings match, the first in allBookings wins.
         */
        private fun handleBookingClicked(
            msg: Msg.OnBookingClicked,
            state: State
        ) = state.customerBookingSummary
            ?.allBookings
            ?.find { it.entries.any { it.id == msg.id } }
            ?.let { Output.BookingSelected(it) }
            ?.let { state withEffects Effects.NotifyParent(it) }
            ?: let {
                // Reached when the summary, its bookings or a matching booking is missing. The
                // error is logged and the state is returned unchanged with no effects.
                BookingLogger.error(
                    AssertionException("Failed requirement")
                )
                Upd(state, emptySet())
            }
    }
}
