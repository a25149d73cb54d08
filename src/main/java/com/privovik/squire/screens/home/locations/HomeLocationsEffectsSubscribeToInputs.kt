/*
 * Maps each value from the inputs flow to an InputReceived message, keeping their order.
 */
package com.privovik.squire.screens.home.locations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun subscribeToInputsEffect(
    deps: HomeLocations.Deps
): Flow<HomeLocations.Msg> =
    deps.inputs.map { x -> HomeLocations.Msg.InputReceived(x) }
