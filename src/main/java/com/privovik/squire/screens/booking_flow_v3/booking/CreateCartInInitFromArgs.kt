package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs.DeepLinkWithIds

/**
 * Builds the initial cart from deep link arguments and pairs the result with the args it came
 * from.
 */
context(deps: BookingFlow.Deps)
private suspend fun DeepLinkWithIds.createCartInInitFromArgs(): BookingFlow.Msg.CreateCartInInitFromArgsResult {
    val newSquireCart = when (val current = this) {
        is DeepLinkWithIds.BookFromDeepLink -> {
            // Uses the legacy customer id, which may be null, unlike the V3 repository used at
            // checkout.
            deps.cartRepository
                .createCartFromDeepLink(
                    shopId = current.shopId,
                    barberId = current.barberId,
                    brandId = current.brandId,
                    customerId = deps.currentCustomerRepository.getLegacyCustomer()?.id,
                )
        }

        is DeepLinkWithIds.Rebook -> {
            // Rebook reuses cartId as the rebooking id and sends no customer id.
            deps.cartRepository.rebook(rebookingId = current.cartId)
        }
    }
    // Whatever the repository returned is wrapped unchanged, so a failed create is left for the
    // message's handler.
    return BookingFlow.Msg.CreateCartInInitFromArgsResult(
        newSquireCart = newSquireCart,
        deepLinkArgs = this,
    )
}
