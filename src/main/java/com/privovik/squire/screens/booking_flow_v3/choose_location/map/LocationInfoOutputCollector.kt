/*
 * Adapts a collector of map messages so it can take location info outputs: each output is wrapped
 * in a HandleLocationInfoOutput message and passed straight on.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import kotlinx.coroutines.flow.FlowCollector

class LocationInfoOutputCollector(
    private val downstream: FlowCollector<BookingMap.Msg>,
) : FlowCollector<BookingMapLocationInfo.Output> {

    override suspend fun emit(value: BookingMapLocationInfo.Output) {
        downstream.emit(
            BookingMap.Msg.HandleLocationInfoOutput(value)
        )
    }
}
