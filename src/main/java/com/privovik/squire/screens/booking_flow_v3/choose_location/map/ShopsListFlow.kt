/*
 * Turns a flow of single shops into a flow of Lce shop lists by collecting the upstream through a
 * ShopsListCollector.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.common.trymonad.Lce
import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShopsListFlow(
    private val upstream: Flow<Shop>,
) : Flow<Lce<List<Shop>>> {

    /**
     * Nothing is buffered or combined, so every upstream shop yields exactly one downstream
     * emission.
     */
    override suspend fun collect(collector: FlowCollector<Lce<List<Shop>>>) {
        upstream.collect(ShopsListCollector(collector))
    }

}
