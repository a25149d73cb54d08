/*
 * Emits the given input into the Home Locations input flow, suspending while emit does.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.screens.home.locations.HomeLocations

/**
 * Sends [input] on Home Locations.
 */
internal suspend fun HomeMainFlow.Deps.sendHomeLocationsInput(input: HomeLocations.Input) {
    homeLocationsInputs.flow.emit(input)
}
