/*
 * Returns the alert shower inputs and error delegate from CardsList.Deps as a pair, reading only
 * those two fields.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

object DeleteCardResultAlertDeps : (CardsList.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(deps: CardsList.Deps): Pair<AlertShower.Inputs, ErrorDelegate> {
        return deps.alertShowerInputs to deps.errorDelegate
    }
}
