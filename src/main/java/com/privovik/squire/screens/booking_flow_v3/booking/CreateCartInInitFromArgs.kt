/*
 * Creates the flow's initial cart from deep-link arguments and returns it together with those
 * arguments in a CreateCartInInitFromArgsResult. A BookFromDeepLink builds a cart from its shop,
 * promo and barber ids plus the current customer's id, which is null when no customer is returned;
 * a Rebook builds one from an earlier appointment id.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs.DeepLinkWithIds


internal suspend fun DeepLinkWithIds.createCartInInitFromArgs(deps: BookingFlow.Deps): BookingFlow.Msg.CreateCartInInitFromArgsResult {
    val newSquireCart = when (val current = this) {
        is DeepLinkWithIds.BookFromDeepLink -> {
            deps.cartRepository
                .createCartFromDeepLink(
                    shopId = current.shopId,
                    promoId = current.promoId,
                    barberId = current.barberRouteOrId,
                    customerId = deps.currentCustomerRepository.getCurrentCustomer()?.id,
                )
        }

        is DeepLinkWithIds.Rebook -> {
            deps.cartRepository.rebook(rebookingId = current.appointmentId)
        }
    }
    return BookingFlow.Msg.CreateCartInInitFromArgsResult(
        newSquireCart = newSquireCart,
        deepLinkArgs = this,
    )
}
