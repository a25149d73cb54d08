/*
 * Waits 400 ms, then tells the parent a shop was selected. Cancelling the calling coroutine during
 * the wait drops the selection.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.delay

private const val PROCEED_DELAY_MILLIS = 400

internal suspend fun proceedWithSelectedShop(
        deps: BookingChooseLocation.Deps,
        shop: Shop
) {
    delay(PROCEED_DELAY_MILLIS.toLong())
    deps.parentListener.onOutput(BookingChooseLocation.Output.LocationSelected(shop))
}
