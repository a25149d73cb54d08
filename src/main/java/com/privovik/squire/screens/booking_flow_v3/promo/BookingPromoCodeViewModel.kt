/*
 * Runs the promo code screen on the shared update loop. It starts idle with a SubscribeToInputs
 * effect, and the lambda builds that same idle state and effect again. Messages go through
 * BookingPromoCode.update with the injected deps, and the saved state handle is passed to the base
 * class.
 */
package com.privovik.squire.screens.booking_flow_v3.promo

import androidx.lifecycle.SavedStateHandle

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd

import javax.inject.Inject

class BookingPromoCodeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingPromoCode.Deps
) : EffektViewModel<
    BookingPromoCode.State,
    BookingPromoCode.Msg,
    BookingPromoCode.Deps>(
    Upd(
        BookingPromoCode.State(BookingPromoCode.State.ApplyState.Idle),
        setOf(BookingPromoCode.Effects.SubscribeToInputs)
    ),
    {
        Upd(
            BookingPromoCode.State(BookingPromoCode.State.ApplyState.Idle),
            setOf(BookingPromoCode.Effects.SubscribeToInputs)
        )
    },
    BookingPromoCode::update,
    deps,
    savedStateHandle = savedStateHandle
)
