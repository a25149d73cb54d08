/*
 * Declares the Retrofit suspend endpoints for shop carts. They create a cart from a CartRequest or
 * a deep-link body, update an existing cart by id, check it out, and rebook a past appointment as
 * a new cart. Each call fills the shop and cart ids into the path and returns its decoded body
 * wrapped in Try.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CartApi {

  @POST("/v2/shop/{shopId}/cart?include=waitingLists")
  suspend fun createCart(
    @Path("shopId") shopId: String,
    @Body body: CartRequest
  ): Try<CartResponse>

  @PUT("/v2/shop/{shopId}/cart/{cartId}?include=waitingLists")
  suspend fun getCart(
    @Path("shopId") shopId: String,
    @Path("cartId") cartId: String,
    @Body body: CartRequest
  ): Try<CartResponse>

  @POST("/v2/shop/{shopId}/cart?include=waitingLists")
  suspend fun createCartFromDeepLink(
    @Path("shopId") shopId: String,
    @Body body: CartRequestFromDeepLink
  ): Try<CartResponse>

  @POST("/v2/shop/{shopId}/cart/{cartId}/checkout?include=clientReferrals")
  suspend fun checkoutCart(
    @Path("shopId") shopId: String,
    @Path("cartId") cartId: String,
    @Body body: CartCheckoutRequest
  ): Try<CartCheckoutResponse>

  @POST("/v1/booking/{appointmentId}/rebook")
  suspend fun rebookAppointment(@Path("appointmentId") appointmentId: String): Try<CartResponse>
}
