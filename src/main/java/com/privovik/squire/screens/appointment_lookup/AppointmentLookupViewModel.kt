/*
 * Steps the code field through Idle, then Processing, then Valid or Invalid. A completed code is
 * stored and starts LoadReservation. Its BookingResult then sets the field, and on success sends
 * BookingFound to the parent. State starts with no customerId.
 */
package com.privovik.squire.screens.appointment_lookup

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Deps
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Effects
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Msg
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Output
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.State
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject

/**
 * Looks a booking up by the confirmation code the user typed; a found booking goes to the parent.
 */
class AppointmentLookupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(State(customerId = null)),
    { Upd(it.copy(codeState = VerificationCodeTextfield.State.Idle)) },
    ::update,
    deps,
    savedStateHandle,
) {
    companion object {
        fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
            is Msg.StartEditingCode -> Upd(state.copy(codeState = VerificationCodeTextfield.State.Idle))
            is Msg.DidEnterCode -> Upd(
                state.copy(code = msg.code, codeState = VerificationCodeTextfield.State.Processing),
                Effects.LoadReservation(msg.code)
            )
            is Msg.BookingResult -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(codeState = VerificationCodeTextfield.State.Valid),
                    Effects.NotifyParent(Output.BookingFound(result.value))
                )
                is Try.Failure -> Upd(state.copy(codeState = VerificationCodeTextfield.State.Invalid))
            }
            is Msg.Close -> Upd(state, NavigationEffects.Exit<Deps, Msg> { router })
        }
    }
}
