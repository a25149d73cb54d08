/*
 * Exposes the router held in the feature's dependencies as a function.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import navigation.Router

object NewFeatureRouterSelector : (NewFeature.Deps) -> Router {
    override fun invoke(deps: NewFeature.Deps) = deps.router
}
