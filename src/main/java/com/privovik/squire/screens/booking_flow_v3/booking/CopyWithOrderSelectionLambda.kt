/*
 * Replaces the order selection of a BookingInfo with the result of running updater on the order
 * selection held by the captured state.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CopyWithOrderSelectionLambda(
    private val updater: Function1<BookingOrderSelection, BookingOrderSelection>,
    private val state: BookingFlow.State,
)
: Lambda<BookingInfo>(1), Function1<BookingInfo, BookingInfo> {
    override fun invoke(p1: BookingInfo): BookingInfo {
        // The updater's input is state.orderSelection, not p1.orderSelection, so p1's own
        // selection is dropped.
        val newOrderSelection = updater(state.orderSelection)
        return p1.copy(orderSelection = newOrderSelection)
    }
}
