/*
 * Forwards each Lce shop-list value to the map message collector, in arrival order, wrapped in an
 * OnShopsChanged message.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.common.trymonad.Lce
import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.flow.FlowCollector

class ShopsChangedCollector(
    private val downstream: FlowCollector<BookingMap.Msg>,
) : FlowCollector<Lce<List<Shop>>> {

    override suspend fun emit(value: Lce<List<Shop>>) {
        downstream.emit(
            BookingMap.Msg.OnShopsChanged(value)
        )
    }
}
