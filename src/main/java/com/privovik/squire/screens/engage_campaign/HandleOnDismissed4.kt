/*
 * Returns the router held in Deps, exposing only navigation to its consumer.
 */
package com.privovik.squire.screens.engage_campaign

import navigation.Router

internal object HandleOnDismissed4 : Function1<EngageCampaignDetails.Deps, Router> {
  public override fun invoke(deps: EngageCampaignDetails.Deps): Router = deps.let { (it.router) }
}
