/*
 * Exposes the location info outputs as a flow of map messages by collecting the upstream through a
 * LocationInfoOutputCollector.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Wraps each location info output in a HandleLocationInfoOutput message */
class LocationInfoOutputsFlow(
    private val upstream: Flow<BookingMapLocationInfo.Output>,
) : Flow<BookingMap.Msg> {

    /**
     * Each call to collect collects the upstream anew. Emissions keep their order and run in the
     * caller's coroutine, so a slow downstream suspends the upstream's emit.
     */
    override suspend fun collect(collector: FlowCollector<BookingMap.Msg>) {
        upstream.collect(
            LocationInfoOutputCollector(collector)
        )
    }
}
