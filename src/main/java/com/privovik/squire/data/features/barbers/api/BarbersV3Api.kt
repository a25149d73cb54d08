/*
 * Declares the Retrofit calls for barber and professional data, with paths relative to the
 * client's base URL. Each call is a suspend function that returns its decoded body wrapped in Try.
 * Several requests fix their include and sort options in the path string.
 */
package com.privovik.squire.data.features.barbers.api

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BarbersV3Api {
    @GET("barber/{barberId}/extension")
    suspend fun getBarberAssets(@Path("barberId") barberId: String): Try<BarberAssets>

    /**
     * Asks for at most 100 professionals with photos and shop included, sorted by order ascending,
     * then createdAt descending.
     */
    @GET("shop/{shopId}/professional?include=photos,shop&limit=100&sortBy=order:asc,createdAt:desc")
    suspend fun getProfessionals(
        @Path("shopId") shopId: String,
    ): Try<List<ProfessionalResponse>>

    @GET("search/indy-custom-app-barbers")
    suspend fun searchBarbers(
        @Query("term") query: String,
    ): Try<List<ProfessionalSearchResponse>>

    @GET("shop/{shopId}/professional/{barberId}?include=photos,shop")
    suspend fun getProfessional(
        @Path("shopId") shopId: String,
        @Path("barberId") barberId: String,
    ): Try<ProfessionalResponse>

    @GET("barber/{barberId}?include=photos,shop")
    suspend fun getBarber(
        @Path("barberId") barberId: String,
    ): Try<BarberResponse>

    /**
     * The passcode request object is sent as the JSON body and the barber id as a path segment.
     */
    @POST("barber/validate/{barberId}")
    suspend fun validateBarber(
        @Path("barberId") barberId: String,
        @Body passcode: BarberAccessRequest,
    ): Try<BarberAccessResponse>
}
