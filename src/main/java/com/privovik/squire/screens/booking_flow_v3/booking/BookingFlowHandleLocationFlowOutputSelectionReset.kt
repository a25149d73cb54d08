/*
 * Resets an order selection by clearing its cart id, shop and appointments, while copying all its
 * other fields unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

import kotlin.jvm.functions.Function1

private class BookingFlowHandleLocationFlowOutputSelectionReset :
    Function1<BookingOrderSelection, BookingOrderSelection> {

    override fun invoke(selection: BookingOrderSelection) = selection.copy(
        cartId = null,
        shop = null,
        apptsInfo = null
    )
}
