/*
 * Initializes the map view only when the maps feature is enabled in configProvider; otherwise it
 * does nothing.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.android.app.FeatureConfig

fun initMapView(
    deps: RootFlow.Deps
) {
    deps.mapViewInitializer.takeIf { FeatureConfig.maps.isEnabled(deps.configProvider) }?.initialize()
}
