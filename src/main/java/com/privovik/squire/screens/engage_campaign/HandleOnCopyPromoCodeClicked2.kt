/*
 * Selects only alertShowerInputs from Deps, hiding the other dependencies from its consumer.
 */
package com.privovik.squire.screens.engage_campaign

import com.privovik.alerts.AlertShower

internal object HandleOnCopyPromoCodeClicked2 : Function1<EngageCampaignDetails.Deps,
        AlertShower.Inputs> {
  public override fun invoke(deps: EngageCampaignDetails.Deps): AlertShower.Inputs =
      deps.let { (it.alertShowerInputs) }
}
