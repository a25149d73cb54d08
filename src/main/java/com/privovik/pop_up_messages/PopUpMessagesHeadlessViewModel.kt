/*
 * Wires the headless pop-up messages update function, its dependencies and the saved state handle
 * into an EffektViewModel that starts in Idle and requests the SubscribeToInputs effect.
 */
package com.privovik.pop_up_messages

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Deps
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Effects
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Msg
import com.privovik.pop_up_messages.PopUpMessagesHeadless.State
import javax.inject.Inject

/**
 * The first Upd and the lambda both produce the same Idle state, with SubscribeToInputs as the
 * only effect.
 */
class PopUpMessagesHeadlessViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    Upd(
        state = State.Idle,
        effects = setOf(Effects.SubscribeToInputs)
    ),
    { Upd(state = State.Idle, effects = setOf(Effects.SubscribeToInputs)) },
    PopUpMessagesHeadless::update,
    deps,
    savedStateHandle
)
