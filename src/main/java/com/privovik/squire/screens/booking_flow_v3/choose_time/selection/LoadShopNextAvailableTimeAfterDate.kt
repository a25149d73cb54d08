/*
 * Asks the repository for the shop's next available time after day, for these services, and
 * returns that result paired with the queried day.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop

import java.time.LocalDate

internal suspend fun loadShopNextAvailableTimeAfterDate(
    deps: BookingChooseTimeSelection.Deps,
    day: LocalDate,
    shop: Shop,
    services: List<Service>,
) = BookingChooseTimeSelection.Msg.NextAvailableTimeAfterDateResult(
    day,
    deps.availabilityTimesRepository.getShopNextAvailableTimeAfterDate(shop, services, day),
)
