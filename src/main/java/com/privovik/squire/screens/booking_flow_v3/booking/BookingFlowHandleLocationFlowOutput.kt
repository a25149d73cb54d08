/*
 * Applies a chosen location to a booking: the output's shop becomes the selected shop, while the
 * cart id, appointments and agreements are cleared so nothing from the earlier selection carries
 * over.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow

import kotlin.jvm.functions.Function1

internal class BookingFlowHandleLocationFlowOutput(
    private val output: BookingChooseLocationFlow.Output
) : Function1<BookingInfo, BookingInfo> {

    /**
     * The cast throws ClassCastException for any Output other than LocationSelected, so only that
     * case may be passed in.
     */
    override fun invoke(info: BookingInfo) = info.copy(
        orderSelection = info.orderSelection.copy(
            cartId = null,
            shop = (output as BookingChooseLocationFlow.Output.LocationSelected).shop,
            apptsInfo = null
        ),
        agreements = null
    )
}
