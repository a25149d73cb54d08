/*
 * Turns the location info outputs supplied in the dependencies into a flow of map messages, and
 * returns it without collecting it.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

object LocationInfoOutputsEffect {

    suspend operator fun invoke(scope: CoroutineScope, deps: BookingMap.Deps): Flow<BookingMap.Msg> {

        return LocationInfoOutputsFlow(deps.locationInfoOutputs)
    }
}
