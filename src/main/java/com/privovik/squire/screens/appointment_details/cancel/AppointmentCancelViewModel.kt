/*
 * Drives the cancel confirmation. update is a pure function that takes a message and a State and
 * returns the new State plus the effects to run. It starts from the args in Deps, with no request
 * running.
 */
package com.privovik.squire.screens.appointment_details.cancel

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Deps
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Effects
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Msg
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Output
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.State
import javax.inject.Inject

class AppointmentCancelViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(State(deps.args)),
    { Upd(it.copy(isLoading = false)) },
    ::update,
    deps,
    savedStateHandle,
) {
    companion object {
        fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
            is Msg.CancelClicked -> if (state.isLoading) Upd(state) else Upd(state.copy(isLoading = true), Effects.CancelBooking(state.args))
            is Msg.CloseClicked -> Upd(state, NavigationEffects.Exit<Deps, Msg> { router })
            is Msg.CancelResult -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(isLoading = false),
                    Effects.NotifyParent(Output.BookingCanceled),
                    NavigationEffects.Exit<Deps, Msg> { router },
                )
                is Try.Failure -> Upd(
                    state.copy(isLoading = false),
                    AlertEffects.ShowError<Deps, Msg>(result.error, provider = { alertShowerInputs to errorDelegate })
                )
            }
        }
    }
}
