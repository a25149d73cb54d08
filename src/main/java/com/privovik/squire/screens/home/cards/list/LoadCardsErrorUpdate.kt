/*
 * Builds the update for a failed card load: it clears isLoading and adds one
 * AlertEffects.ShowError carrying the error. The provider lambda applies LoadCardsErrorAlertDeps
 * to the deps. Cards and selection are kept.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.alerts.AlertEffects
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect

class LoadCardsErrorUpdate(private val state: CardsList.State) :
    (Throwable) -> Upd<CardsList.State, CardsList.Msg, CardsList.Deps> {
    override fun invoke(error: Throwable): Upd<CardsList.State, CardsList.Msg, CardsList.Deps> {
        return withEffect(
            state.copy(isLoading = false),
            AlertEffects.ShowError(error, provider = { LoadCardsErrorAlertDeps(this) })
        )
    }
}
