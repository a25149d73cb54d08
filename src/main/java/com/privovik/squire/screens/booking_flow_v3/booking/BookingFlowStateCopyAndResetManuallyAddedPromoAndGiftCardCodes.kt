/*
 * Clears the gift card on the incoming selection and keeps its promo code only when the captured
 * state's selection carries a deep-link promo.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

internal class BookingFlowStateCopyAndResetManuallyAddedPromoAndGiftCardCodes(private val state: BookingFlow.State) : (BookingOrderSelection) -> BookingOrderSelection {
    override fun invoke(it: BookingOrderSelection): BookingOrderSelection {
        return it.copy(
            promoCode = if (state.selection.deepLinkPromo == null) null else it.promoCode,
            giftCard = null,
        )
    }
}
