/*
 * Retrofit endpoints that load the services of a whole shop, or of one barber in it. shopId and
 * barberId fill the matching path placeholders.
 */
package com.privovik.squire.data.features.services.api

import com.privovik.common.trymonad.Try

import retrofit2.http.GET
import retrofit2.http.Path

interface ServicesV3Api {
    @GET("/v2/shop/{shopId}/service")
    suspend fun getShopServices(
        @Path("shopId") shopId: String
    ): Try<List<ShopServiceResponse>>

    @GET("/v2/shop/{shopId}/barber/{barberId}/service")
    suspend fun getBarberServices(
        @Path("shopId") shopId: String,
        @Path("barberId") barberId: String
    ): Try<List<BarberServiceResponse>>
}
