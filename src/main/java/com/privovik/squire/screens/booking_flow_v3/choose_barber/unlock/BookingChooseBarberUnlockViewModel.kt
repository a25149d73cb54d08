/*
 * Sets up the unlock screen's view model on the generic EffektViewModel, fed by Deps and a
 * SavedStateHandle. The starting state is built from the barber in deps.args, and every message
 * goes through BookingChooseBarberUnlock.update. A second lambda turns a state into an update:
 * Loading emits ValidateCode with the barber id and pending code, and Unlocked emits
 * OnBarberUnlocked.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State.CodeState
import javax.inject.Inject

/**
 * The starting update carries no effects. Idle and any other code state map to an update with an
 * empty effect set.
 */
class BookingChooseBarberUnlockViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    Upd(initialState(deps), emptySet()),
    { state ->
        // Picks up a validation or unlock that was still in progress when the state was saved
        when (val codeState = state.codeState) {
            is CodeState.Loading -> withEffect(
                state,
                Effects.ValidateCode(state.barber.id, codeState.code)
            )
            is CodeState.Unlocked -> withEffect(
                state,
                Effects.OnBarberUnlocked
            )
            else -> Upd(state, emptySet())
        }
    },
    BookingChooseBarberUnlock::update,
    deps,
    savedStateHandle
) {

    companion object {

        /**
         * The barber fills the photo URL only when it has a photo, else null. The code starts Idle
         * and empty, and closeScreen starts false.
         */
        private fun initialState(deps: Deps): State = deps.args.barber.let { barber ->
            State(
                barber = barber,
                barberInitials = barber.name.initials,
                barberPhotoUrl = barber.photo?.url,
                codeState = CodeState.Idle(""),
                closeScreen = false
            )
        }
    }
}
