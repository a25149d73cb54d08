/*
 * Maps Deps to a pair of its alertShowerInputs and errorDelegate, in that order, so a consumer
 * gets only those two collaborators.
 */
package com.privovik.squire.screens.engage_campaign

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal object HandleLoadCampaignResult21 : Function1<EngageCampaignDetails.Deps,
        Pair<AlertShower.Inputs, ErrorDelegate>> {
  public override fun invoke(deps: EngageCampaignDetails.Deps): Pair<AlertShower.Inputs,
          ErrorDelegate> = deps.let { ((it.alertShowerInputs) to (it.errorDelegate)) }
}
