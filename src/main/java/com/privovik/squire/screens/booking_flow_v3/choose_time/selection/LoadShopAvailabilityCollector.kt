/*
 * Requests shop availability for the given services one calendar month at a time, from startDate's
 * month through endDate's month, and emits one AvailabilityResult per month tagged with isSingle.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop

import java.time.LocalDate
import java.time.YearMonth

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BookingChooseTimeSelection.Msg>.loadShopAvailabilityCollector(
        startDate: LocalDate,
        endDate: LocalDate,
        deps: BookingChooseTimeSelection.Deps,
        shop: Shop,
        services: List<Service>,
        isSingle: Boolean,
) {
    var monthStartDate = startDate
    var monthEndDate = YearMonth.from(monthStartDate).atEndOfMonth()

    // If startDate's month is after endDate's month, the loop never runs and nothing is emitted.
    // Otherwise the first slice starts on startDate and each later slice covers a whole month, so
    // 10 March to 5 May gives three requests.
    while (YearMonth.from(monthEndDate) <= YearMonth.from(endDate)) {
        val result = deps.availabilityTimesRepository.getShopAvailability(
                shop,
                services,
                monthStartDate,
                monthEndDate,
        )
        emit(BookingChooseTimeSelection.Msg.AvailabilityResult(result, isSingle))
        monthStartDate = YearMonth.from(monthStartDate).plusMonths(1).atDay(1)
        monthEndDate = YearMonth.from(monthEndDate).plusMonths(1).atEndOfMonth()
    }
}
