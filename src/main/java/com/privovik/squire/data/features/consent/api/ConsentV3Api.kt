/*
 * Retrofit endpoints for a shop's notification consent, each a suspend call whose outcome comes
 * back wrapped in Try. Creating a consent needs only a shop id and contact details, while updating
 * and fetching also need a customer id in the path.
 */
package com.privovik.squire.data.features.consent.api

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ConsentV3Api {

    @POST("shop/{shopId}/notifications-consent")
    suspend fun createConsent(
        @Path("shopId") shopId: String,
        @Body request: ConsentNoCustomerRequest,
    ): Try<ConsentV3Response>

    /**
     * Returns Try<Unit>, so it reports only success or failure and reads no response body.
     */
    @PUT("customer/{customerId}/shop/{shopId}/notifications-consent")
    suspend fun updateConsent(
        @Path("shopId") shopId: String,
        @Path("customerId") customerId: String,
        @Body request: ConsentUpdateRequest,
    ): Try<Unit>

    @GET("customer/{customerId}/shop/{shopId}/notifications-consent")
    suspend fun fetchConsent(
        @Path("shopId") shopId: String,
        @Path("customerId") customerId: String,
    ): Try<ConsentV3Response>

}
