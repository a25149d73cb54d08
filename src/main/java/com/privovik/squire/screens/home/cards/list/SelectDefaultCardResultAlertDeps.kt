/*
 * Returns the alert shower inputs and error delegate from CardsList.Deps as a pair, the same two
 * fields the other alert selectors read.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

object SelectDefaultCardResultAlertDeps : (CardsList.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(deps: CardsList.Deps): Pair<AlertShower.Inputs, ErrorDelegate> {
        return deps.alertShowerInputs to deps.errorDelegate
    }
}
