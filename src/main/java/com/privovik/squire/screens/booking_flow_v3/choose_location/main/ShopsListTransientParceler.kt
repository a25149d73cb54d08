package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.common.utils.TransientParceler
import com.privovik.squire.data.features.shops.Shop

/**
 * Holds the shop list for parcelling as a transient value.
 */
class ShopsListTransientParceler(value: List<Shop>) : TransientParceler<List<Shop>>(value) {
    companion object {
        /**
         * A shared empty instance, used instead of allocating a new one.
         */
        val EMPTY = ShopsListTransientParceler(emptyList())
    }
}
