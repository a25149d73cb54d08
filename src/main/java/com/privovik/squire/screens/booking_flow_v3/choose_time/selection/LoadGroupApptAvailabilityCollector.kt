/*
 * Requests group-appointment availability one calendar month at a time and emits an
 * AvailabilityResult for each month, tagged with isSingle. On each pass it turns the appointment
 * list into the barbers to query and a GroupApptAvailabilityDayRequest, then calls the repository.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.common.time.ShopDateTime
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.times.GroupApptAvailabilityDayRequest
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo

import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BookingChooseTimeSelection.Msg>.loadGroupApptAvailabilityCollector(
        startDate: LocalDate,
        endDate: LocalDate,
        deps: BookingChooseTimeSelection.Deps,
        shop: Shop,
        appts: List<BookingChooseTimeSelection.State.ApptInfo>,
        isSingle: Boolean,
) {
    var monthStartDate = startDate
    var monthEndDate = YearMonth.from(monthStartDate).atEndOfMonth()

    // The first slice ends at whichever comes earlier, startDate's month end or endDate. For
    // example, 10 March to 20 March gives 20 March, and 10 March to 5 May gives 31 March.
    if (monthEndDate.isBefore(endDate)) {
        monthEndDate = monthEndDate
    } else {
        monthEndDate = endDate
    }

    while (YearMonth.from(monthEndDate) <= YearMonth.from(endDate)) {
        val barbers = appts.mapNotNull { (it.selectedBarberInfo as? SelectedBarberInfo.WithBarber)?.barber }

        // Appointments without a WithBarber selection are dropped, but each id uses the
        // appointment's index in appts, so [barber, none, barber] yields appt-0 and appt-2. The
        // timeslot is set only for an AvailableSlot, as its dateTime taken in the shop's time zone
        // and moved to the same instant in UTC; otherwise it is null.
        val apptsInfo = appts.mapIndexedNotNull { index, appt ->
            GroupApptAvailabilityDayRequest.AppointmentInfo(
                    id = "appt-$index",
                    barberId = (appt.selectedBarberInfo as? SelectedBarberInfo.WithBarber)?.barberId ?: return@mapIndexedNotNull null,
                    timeslot = (appt.selectedSlot as? BookingChooseTimeSelection.State.SelectedSlot.AvailableSlot)?.dateTime?.let { timeSlot ->
                        UtcDateTime(ShopDateTime.zonedDateTime(timeSlot, shop.timeZone).toInstant()
                                .atZone(ZoneId.of("UTC")))
                    },
                    serviceIds = appt.services.map { it.id },
            )
        }

        val data = GroupApptAvailabilityDayRequest(apptsInfo)

        val result = deps.availabilityTimesRepository.getGroupApptAvailability(
                shop,
                barbers,
                data,
                monthStartDate,
                monthEndDate,
        )

        emit(BookingChooseTimeSelection.Msg.AvailabilityResult(result, isSingle))

        // Later slices start on day 1 and end at the month end of the next month, so after the
        // first pass they are not clamped to endDate.
        monthStartDate = YearMonth.from(monthStartDate).plusMonths(1).atDay(1)
        monthEndDate = YearMonth.from(monthEndDate).plusMonths(1).atEndOfMonth()
    }
}
