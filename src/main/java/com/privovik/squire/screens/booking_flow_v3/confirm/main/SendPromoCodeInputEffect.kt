/*
 * Forwards a promo code input to the provider held in deps, suspending while it is emitted.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode

internal suspend fun sendPromoCodeInput(input: BookingPromoCode.Input, deps: BookingConfirm.Deps) {
    deps.promoCodeInputsProvider.emit(input)
}
