/*
 * Publishes the shop's id and name to the shared LaunchDarkly context state; a null shop stores
 * both as null.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.launchdarkly.BookingLaunchDarklyContextInfo
import com.privovik.squire.data.features.shops.Shop

suspend fun updateLaunchDarklyContextInfo(deps: BookingFlow.Deps, shop: Shop?) {
    deps.launchDarklyContext.state.value = BookingLaunchDarklyContextInfo(shop?.id, shop?.name)
}
