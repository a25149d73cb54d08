/*
 * Holds one shop and, when invoked with a collector, emits that single shop to it, matching the
 * shape of a flow { } block.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.flow.FlowCollector

class ShopUpdateEmitter(
    private val shop: Shop,
) : suspend FlowCollector<Shop>.() -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Shop>) {
        collector.emit(shop)
    }
}
