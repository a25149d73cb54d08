/*
 * Emits one AvailabilityResult per calendar month for a barber. It asks the repository for each
 * month slice between startDate and endDate in order and tags every result with isSingle.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop

import java.time.LocalDate
import java.time.YearMonth

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BookingChooseTimeSelection.Msg>.loadBarberAvailabilityCollector(
        startDate: LocalDate,
        endDate: LocalDate,
        deps: BookingChooseTimeSelection.Deps,
        barber: Barber,
        shop: Shop,
        services: List<Service>,
        isSingle: Boolean,
) {
    var monthStartDate = startDate
    var monthEndDate = YearMonth.from(monthStartDate).atEndOfMonth()

    // When the start falls after the end, this emits a Failure that wraps an
    // IllegalArgumentException, flagged false rather than isSingle.
    if (startDate > endDate) {
        emit(
                BookingChooseTimeSelection.Msg.AvailabilityResult(
                        Try.Failure(IllegalArgumentException("Invalid dates range $startDate -> $endDate")),
                        false,
                ),
        )
    }

    // Runs once for each month from startDate's month through endDate's month. For example, 10
    // March to 5 May requests 10–31 March, then 1–30 April, then 1–31 May, because each slice ends
    // at the end of its month.
    while (YearMonth.from(monthEndDate) <= YearMonth.from(endDate)) {
        val result = deps.availabilityTimesRepository.getBarberAvailability(
                barber,
                shop,
                services,
                monthStartDate,
                monthEndDate,
        )

        emit(BookingChooseTimeSelection.Msg.AvailabilityResult(result, isSingle))

        // After the first slice, every start is day 1 of the next month, and the end advances
        // through YearMonth, so a short month such as February still gets its real last day.
        monthStartDate = YearMonth.from(monthStartDate).plusMonths(1).atDay(1)
        monthEndDate = YearMonth.from(monthEndDate).plusMonths(1).atEndOfMonth()
    }
}
