/*
 * Asks the repository for the barber's next available time after date, for the given shop and
 * services, and suspends until it answers. It returns a NextAvailableTimeAfterDateResult that
 * pairs the queried date with that result.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop

import java.time.LocalDate

internal suspend fun loadBarberNextAvailableTimeAfterDate(
    deps: BookingChooseTimeSelection.Deps,
    date: LocalDate,
    barber: Barber,
    shop: Shop,
    services: List<Service>,
) = BookingChooseTimeSelection.Msg.NextAvailableTimeAfterDateResult(
    date,
    deps.availabilityTimesRepository.getBarberNextAvailableTimeAfterDate(
        barber,
        shop,
        services,
        date,
    ),
)
