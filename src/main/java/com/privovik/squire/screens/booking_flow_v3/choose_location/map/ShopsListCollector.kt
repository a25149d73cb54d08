/*
 * Feeds single shops into a collector of Lce shop lists, so each shop is sent on by itself rather
 * than added to the earlier ones.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.common.trymonad.Lce
import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.flow.FlowCollector

/** Wraps each shop in a single-element list */
class ShopsListCollector(
    private val downstream: FlowCollector<Lce<List<Shop>>>,
) : FlowCollector<Shop> {

    /**
     * Shop A followed by shop B reaches downstream as two separate values holding [A] and [B],
     * never [A, B].
     */
    override suspend fun emit(value: Shop) {
        downstream.emit(
            Lce.of(listOf(value))
        )
    }
}
