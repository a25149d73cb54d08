/*
 * Thin repository over CartApi that creates, updates, rebooks and checks out a shop's cart.
 * Creating, deep-link creating, rebooking and updating pass the API result through mapCartResponse
 * with a missed-appointments flag, while checkout returns the API result unmapped.
 */
package com.privovik.squire.data.features.cart

import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.cart.api.CartCheckoutRequest
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CartRequestFromDeepLink
import javax.inject.Inject

class CartRepository @Inject constructor(
    val api: CartApi
){

    /**
     * The caller's foundMissedAppointments flag is forwarded to mapCartResponse unchanged, whereas
     * deep-link creation and rebooking always pass false.
     */
    suspend fun createCart(shopId: String, request: CartRequest, foundMissedAppointments: Boolean) =
        api.createCart(shopId, request).mapCartResponse(foundMissedAppointments)

    /**
     * Builds a single appointment request for the customer and barber; the promo is applied to the
     * whole cart.
     */
    suspend fun createCartFromDeepLink(
        shopId: String,
        promoId: String?,
        barberId: String?,
        customerId: String?
    ) =
            api.createCartFromDeepLink(
                shopId,
                CartRequestFromDeepLink(
                    promoId = promoId,
                    appointments = listOf(
                        CartRequestFromDeepLink.AppointmentRequest(
                            customerId = customerId,
                            barberId = barberId
                        )
                    )
                )
            ).mapCartResponse(false)

    /**
     * Unlike the other calls, the checkout result is not passed through mapCartResponse.
     */
    suspend fun checkout(shopId: String, cartId: String, cartCheckoutRequest: CartCheckoutRequest) =
        api.checkoutCart(shopId, cartId, cartCheckoutRequest)

    suspend fun rebook(rebookingId: String) = api.rebookAppointment(rebookingId).mapCartResponse(false)

    /**
     * Updating goes through api.getCart, which is sent the full CartRequest together with the cart
     * id.
     */
    suspend fun updateCart(
        shopId: String,
        cartId: String,
        request: CartRequest,
        foundMissedAppointments: Boolean
    ) =
        api.getCart(shopId, cartId, request).mapCartResponse(foundMissedAppointments)
}
