/*
 * Hosts the prompts update loop. The initial state takes its prompt states from the injected args,
 * with index 0, two false flags and no start-up effects. A lambda returns any given state
 * unchanged with no effects, and BookingAgreementPromptsUpdate handles messages.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class BookingAgreementPromptsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingAgreementPrompts.Deps
) : EffektViewModel<BookingAgreementPrompts.State, BookingAgreementPrompts.Msg, BookingAgreementPrompts.Deps>(
    Upd(
        BookingAgreementPrompts.State(
            deps.args.promptsStates,
            0,
            false,
            false
        ),
        emptySet()
    ),
    { Upd(it, emptySet()) },
    BookingAgreementPromptsUpdate(),
    deps,
    savedStateHandle
)
