/*
 * Emits a loading message, awaits the request, then emits its result for the same selection, so
 * collectors always see loading before the outcome.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.trymonad.Try
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BookingFlow.Msg>.performCartInfoUpdate(
    selection: BookingOrderSelection,
    request: suspend () -> Try<*>,
) {
    emit(BookingFlow.Msg.CartInfoIsLoading(selection))
    emit(BookingFlow.Msg.CartInfoResult(selection, request()))
}
