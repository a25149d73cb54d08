/*
 * Wraps the cart create-or-update request in a cold flow that, when collected, emits loading and
 * then result messages for the booking's selection.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateCartInfo(deps: BookingFlow.Deps, info: BookingInfo): Flow<BookingFlow.Msg> = flow {
    performCartInfoUpdate(
        selection = info.orderSelection,
        request = { performCartRequest(info, deps) }
    )
}
