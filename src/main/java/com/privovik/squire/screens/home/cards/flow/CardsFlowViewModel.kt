/*
 * Starts from CardsFlow.init and acts as the parent of both child screens, wrapping each of their
 * outputs in a Msg for CardsFlow.update.
 */
package com.privovik.squire.screens.home.cards.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.home.cards.list.CardsList
import javax.inject.Inject

/**
 * The lambda taking an existing State returns it with no effects, so the root navigation from init
 * is not issued on that path.
 */
class CardsFlowViewModel @Inject constructor(
    deps: CardsFlow.Deps,
    savedStateHandle: SavedStateHandle,
) : EffektViewModel<CardsFlow.State, CardsFlow.Msg, CardsFlow.Deps>(
    CardsFlow.init(),
    { Upd(it, emptySet()) },
    CardsFlow::update,
    deps,
    savedStateHandle,
), CardsList.ParentListener, CardEntry.ParentListener {

    override fun onOutput(output: CardsList.Output) {
        dispatch(CardsFlow.Msg.CardsListOutput(output))
    }

    override fun onCardEntryOutput(output: CardEntry.Output) {
        dispatch(CardsFlow.Msg.CardEntryOutput(output))
    }
}
