/*
 * Gives the same alert shower inputs and error delegate pair from CardsList.Deps as the other
 * alert selectors here.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

object InitAlertDeps : (CardsList.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(deps: CardsList.Deps): Pair<AlertShower.Inputs, ErrorDelegate> {
        return deps.alertShowerInputs to deps.errorDelegate
    }
}
