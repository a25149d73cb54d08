/*
 * Emits the given DeepLinkCartCreated into deps.deepLinkCartCreatedFlow, so collectors of that
 * flow receive it.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.DeepLinkCartCreated
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Deps

internal suspend fun notifyDeepLinkCartCreated(
    deps: Deps,
    created: DeepLinkCartCreated
) {
    deps.deepLinkCartCreatedFlow.flow.emit(created)
}
