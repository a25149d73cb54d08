/*
 * Returns the same Deps router as HandleOnDismissed4 and keeps no state.
 */
package com.privovik.squire.screens.engage_campaign

import navigation.Router

internal object HandleOnDismissed5 : Function1<EngageCampaignDetails.Deps, Router> {
  public override fun invoke(deps: EngageCampaignDetails.Deps): Router = deps.let { (it.router) }
}
