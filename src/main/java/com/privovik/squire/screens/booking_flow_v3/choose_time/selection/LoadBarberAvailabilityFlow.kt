/*
 * Wraps the barber month-by-month loader in a cold flow. Nothing is requested until collection
 * starts, and each new collection repeats every repository call and emits a fresh
 * AvailabilityResult for each month.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop

import java.time.LocalDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun loadBarberAvailabilityFlow(
    deps: BookingChooseTimeSelection.Deps,
    startDate: LocalDate,
    endDate: LocalDate,
    barber: Barber,
    shop: Shop,
    services: List<Service>,
    isSingle: Boolean,
): Flow<BookingChooseTimeSelection.Msg> = flow {
    loadBarberAvailabilityCollector(startDate, endDate, deps, barber, shop, services, isSingle)
}
