/*
 * Each Msg yields a new State and a set of effects run with Deps. After a successful change only
 * LoadCards is issued, so isLoading stays true until the following LoadCardsResult.
 */
package com.privovik.squire.screens.home.cards.list

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.home.cards.list.CardsList.Deps
import com.privovik.squire.screens.home.cards.list.CardsList.Effects
import com.privovik.squire.screens.home.cards.list.CardsList.Msg
import com.privovik.squire.screens.home.cards.list.CardsList.State
import javax.inject.Inject

/**
 * Loads the signed-in customer's cards; a card is deleted or made the default on the server, and
 * the list loads again after each change. Without a signed-in customer the screen shows the error
 * and leaves.
 */
class CardsListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    init(deps.currentCustomerRepository.getCurrentCustomer()?.id),
    { init(it.customerId) },
    ::update,
    deps,
    savedStateHandle,
) {
    companion object {
        /**
         * A null id still yields a State, with an empty id, beside the alert and the exit. The
         * constructor's restore lambda calls this again with the kept id, so a restored screen
         * subscribes and loads anew.
         */
        fun init(customerId: String?): Upd<State, Msg, Deps> =
            if (customerId == null) Upd(
                State(""),
                setOf(AlertEffects.ShowError(IllegalStateException("Customer id is null"), provider = InitAlertDeps), NavigationEffects.Exit(InitRouter)),
            )
            else Upd(State(customerId, isLoading = true), setOf(Effects.SubscribeToInputs, Effects.LoadCards(customerId)))

        /**
         * The default change sets selected at once, before the call. Until the server answers, a
         * failed delete clears loading and emits resetSwipeToDismiss; a failed default change
         * moves selected back to the card marked isDefault, or null if none is.
         */
        fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
            // Any input from the parent, such as a newly created card, just reloads.
            Msg.LoadCards, is Msg.InputReceived -> Upd(state.copy(isLoading = true), setOf(Effects.LoadCards(state.customerId)))
            is Msg.LoadCardsResult -> {
                val lce = msg.result
                // Order matters: loading is checked before error, and a result with neither gives
                // an empty list through orEmpty.
                when {
                    lce.isLoading -> LoadCardsLoadingUpdate(state)(state.cards)
                    lce.error != null -> LoadCardsErrorUpdate(state)(lce.error)
                    else -> LoadCardsResultUpdate(state)(lce.content.orEmpty())
                }
            }
            is Msg.DeleteCard -> Upd(state.copy(isLoading = true), setOf(Effects.DeleteCard(state.customerId, msg.card)))
            is Msg.DeleteCardResult -> when (val result = msg.card) {
                is Try.Success -> Upd(state, setOf(Effects.LoadCards(state.customerId)))
                is Try.Failure -> Upd(
                    state.copy(isLoading = false, resetSwipeToDismiss = Event(ParcelableUnit)),
                    setOf(AlertEffects.ShowError(result.error, provider = DeleteCardResultAlertDeps)),
                )
            }
            is Msg.SelectDefaultCard -> Upd(
                state.copy(selected = msg.card, isLoading = true),
                setOf(Effects.SetDefaultCard(state.customerId, msg.card)),
            )
            is Msg.SelectDefaultCardResult -> when (val result = msg.card) {
                is Try.Success -> Upd(state, setOf(Effects.LoadCards(state.customerId)))
                is Try.Failure -> Upd(
                    state.copy(isLoading = false, selected = state.cards.firstOrNull { it.isDefault }),
                    setOf(AlertEffects.ShowError(result.error, provider = SelectDefaultCardResultAlertDeps)),
                )
            }
            is Msg.AddNewCard -> Upd(state, setOf(Effects.NotifyParent(CardsList.Output.AddNewCard(state.customerId))))
            is Msg.Close -> Upd(state, setOf(NavigationEffects.Exit(UserActionRouter)))
            else -> Upd(state, emptySet())
        }
    }
}
