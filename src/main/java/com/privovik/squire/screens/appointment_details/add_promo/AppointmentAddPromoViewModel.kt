/*
 * Keeps the typed code, the request's progress or error and a dismissal event in State. update
 * lives in the companion so it can be passed to the superclass constructor, where no instance
 * member can be referenced yet. Restore keeps the saved state as it is and starts no effects.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.Deps
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.Effects
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.Msg
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.Output
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.State
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.State.ContentState
import javax.inject.Inject

/**
 * Applies the typed code to the sale order; once applied the parent is told and the screen closes.
 */
class AppointmentAddPromoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(State(deps.appointmentAddPromoArgs, ContentState.Idle)),
    { Upd(it) },
    ::update,
    deps,
    savedStateHandle,
) {
    companion object {
        /**
         * Example: with code "  " takeIf yields null, so ApplyClicked returns the state unchanged;
         * with "SAVE10" while Idle it sets Loading and sends ApplyPromoCode with the id from the
         * args. Success tells the parent through NotifyParent, which AppointmentDetailsViewModel
         * receives as a ChildOutput; failure keeps the screen open with the error converted to
         * text by a new ErrorDelegate.
         */
        fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
            is Msg.PromoCodeUpdated -> Upd(state.copy(code = msg.promoCode, contentState = ContentState.Idle))
            is Msg.ApplyClicked -> state.code?.takeIf { it.isNotBlank() && state.contentState != ContentState.Loading }
                ?.let { Upd(state.copy(contentState = ContentState.Loading), Effects.ApplyPromoCode(state.appointmentAddPromoArgs.id, it)) }
                ?: Upd(state)
            is Msg.AppointmentUpdatePromoCodedResult -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(contentState = ContentState.Success, dismissScreen = Event(ParcelableUnit)),
                    Effects.NotifyParent(Output.PromoApplied)
                )
                is Try.Failure -> Upd(state.copy(contentState = ContentState.Error(ErrorDelegate().convertToText(result.error))))
            }
        }
    }
}
