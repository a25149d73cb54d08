/*
 * Maps a flow of Lce shop lists into map messages by routing the upstream through a
 * ShopsChangedCollector.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.common.trymonad.Lce
import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShopsChangedFlow(
    private val upstream: Flow<Lce<List<Shop>>>,
) : Flow<BookingMap.Msg> {

    /**
     * Each call collects the upstream anew and keeps nothing between calls.
     */
    override suspend fun collect(collector: FlowCollector<BookingMap.Msg>) {
        upstream.collect(ShopsChangedCollector(collector))
    }
}
