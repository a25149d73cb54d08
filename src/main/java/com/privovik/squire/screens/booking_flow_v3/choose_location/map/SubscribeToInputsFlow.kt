/*
 * Relays the map's inputs as map messages by collecting the inputs flow through a
 * SubscribeToInputsMapCollector, once for each collection.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToInputsFlow(
    private val upstream: Flow<BookingMap.Input>,
) : Flow<BookingMap.Msg> {

    override suspend fun collect(collector: FlowCollector<BookingMap.Msg>) {
        upstream.collect(
            SubscribeToInputsMapCollector(collector)
        )
    }
}
