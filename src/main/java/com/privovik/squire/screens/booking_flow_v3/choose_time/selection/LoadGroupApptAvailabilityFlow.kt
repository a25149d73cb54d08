/*
 * Exposes the group-appointment month loader as a cold flow. Each collection reruns the loop and
 * its repository calls from startDate and emits one AvailabilityResult per month.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.shops.Shop

import java.time.LocalDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun loadGroupApptAvailabilityFlow(
    deps: BookingChooseTimeSelection.Deps,
    startDate: LocalDate,
    endDate: LocalDate,
    shop: Shop,
    appts: List<BookingChooseTimeSelection.State.ApptInfo>,
    isSingle: Boolean,
): Flow<BookingChooseTimeSelection.Msg> = flow {
    loadGroupApptAvailabilityCollector(startDate, endDate, deps, shop, appts, isSingle)
}
