/*
 * Updates a booking's special-mode flags from the deep link the flow was started with, leaving the
 * rest of SpecialModeInfo untouched.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo

import kotlin.jvm.functions.Function1

internal class BookingFlowHandleCreateCartInInitFromArgsResultDeepLinkState(
    val deepLinkWithIds: BookingFlowArgs.DeepLinkWithIds
) : Function1<BookingInfo.SpecialModeInfo, BookingInfo.SpecialModeInfo> {

    /**
     * DeepLinkWithIds subtypes other than the two handled here return the info unchanged.
     */
    override fun invoke(info: BookingInfo.SpecialModeInfo): BookingInfo.SpecialModeInfo = when (deepLinkWithIds) {
        is BookingFlowArgs.DeepLinkWithIds.BookFromDeepLink -> {
            // Only the presence of a promo id matters: with one, isBookFromCart becomes true; with
            // none, the info is returned as is.
            deepLinkWithIds.promoId?.let { deepLinkPromo ->
                info.copy(isBookFromCart = true)
            } ?: info
        }
        is BookingFlowArgs.DeepLinkWithIds.Rebook -> {
            info.copy(rebook = true)
        }
        else -> info
    }
}
