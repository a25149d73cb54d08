/*
 * Reads the saved location filter from the shops repository and wraps it in a BootstrapResult
 * message.
 */
package com.privovik.squire.screens.home.locations

suspend fun bootstrapEffect(deps: HomeLocations.Deps): HomeLocations.Msg {
    val locationFilter = deps.shopsRepository.locationFilters.load()
    return HomeLocations.Msg.BootstrapResult(locationFilter)
}
