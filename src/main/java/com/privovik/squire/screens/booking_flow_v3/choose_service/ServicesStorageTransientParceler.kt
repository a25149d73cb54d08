/*
 * Wraps a list of services in a TransientParceler, with EMPTY as one shared instance that holds an
 * empty list.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.common.utils.TransientParceler
import com.privovik.squire.data.features.services.Service

class ServicesStorageTransientParceler(value: List<Service>) : TransientParceler<List<Service>>(value) {
    companion object {
        val EMPTY = ServicesStorageTransientParceler(

            value = emptyList()
        )
    }
}
