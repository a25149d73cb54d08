package com.privovik.squire.data.features.cart

import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.cart.api.CartCheckoutRequest
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CartRequestFromDeepLink
import javax.inject.Inject

class CartRepository @Inject constructor(
    val api: CartApi
){

    suspend fun createCart(token: String, request: CartRequest, foundMissedAppointments: Boolean) =
        mapCartResponse(api.createCart(token, request), foundMissedAppointments)

    /**
     * Builds a single appointment request, passing shopId as the shop service id; the promo is
     * applied to the whole cart.
     */
    suspend fun createCartFromDeepLink(
        token: String,
        promoId: String,
        shopId: String,
        barberId: String
    ) =
        mapCartResponse(
            api.createCartFromDeepLink(
                token,
                CartRequestFromDeepLink(
                    promoId = promoId,
                    appointmentRequests = listOf(
                        CartRequestFromDeepLink.AppointmentRequest(
                            shopServiceId = shopId,
                            barberId = barberId
                        )
                    )
                )
            )
        , false)

    /**
     * Rebooking passes false for found missed appointments.
     */
    suspend fun checkout(shopId: String, cartId: String, cartCheckoutRequest: CartCheckoutRequest) =
        api.checkoutCart(shopId, cartId, cartCheckoutRequest)

    suspend fun rebook(token: String) = mapCartResponse(api.rebookAppointment(token), false)

    /**
     * Sends the new request through getCart with the existing cartId.
     */
    suspend fun updateCart(
        token: String,
        cartId: String,
        request: CartRequest,
        foundMissedAppointments: Boolean
    ) =
        mapCartResponse(api.getCart(token, cartId, request), foundMissedAppointments)
}
