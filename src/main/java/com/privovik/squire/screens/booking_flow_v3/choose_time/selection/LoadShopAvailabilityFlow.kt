/*
 * Wraps the shop month-by-month loader in a cold flow. The repository is called only once the flow
 * is collected, and again on every new collection.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop

import java.time.LocalDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun loadShopAvailabilityFlow(
    deps: BookingChooseTimeSelection.Deps,
    startDate: LocalDate,
    endDate: LocalDate,
    shop: Shop,
    services: List<Service>,
    isSingle: Boolean,
): Flow<BookingChooseTimeSelection.Msg> = flow {
    loadShopAvailabilityCollector(startDate, endDate, deps, shop, services, isSingle)
}
