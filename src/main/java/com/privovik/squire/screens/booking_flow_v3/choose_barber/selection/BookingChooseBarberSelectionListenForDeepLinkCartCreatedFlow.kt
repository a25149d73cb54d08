/*
 * Adapts the booking flow's deep-link cart stream into messages this screen can process.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import kotlinx.coroutines.flow.Flow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** Maps each created deep-link cart to a [BookingChooseBarberSelection.Msg.DeepLinkCartCreated] message. */
fun BookingChooseBarberSelection.Deps.listenForDeepLinkCartCreatedFlow(): Flow<BookingChooseBarberSelection.Msg> {
    // filterIsInstance drops every emission that is not a DeepLinkCartCreated, and each remaining
    // one is wrapped as it is.
    return deepLinkCartCreatedFlow.filterIsInstance<BookingFlow.DeepLinkCartCreated>().map { output ->
        BookingChooseBarberSelection.Msg.DeepLinkCartCreated(output)
    }
}
