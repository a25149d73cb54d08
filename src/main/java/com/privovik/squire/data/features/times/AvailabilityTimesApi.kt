/*
 * Declares the Retrofit endpoints for availability lookups: the next free slot and multi-day
 * schedules for a shop or a single barber, plus a POST for group bookings. Each call is a suspend
 * function whose decoded response comes wrapped in Try. Every value travels as a URL path segment,
 * except that the group request also carries a JSON body.
 */
package com.privovik.squire.data.features.times

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AvailabilityTimesApi {

    @GET("shop/{shopId}/next-available-time/{services}/{time}")
    suspend fun getNextShopAvailableTime(
        @Path("shopId") shopId: String,
        @Path("time") date: String,
        @Path("services") services: String,
    ): Try<NextShopAvailableTimeResponse>

    @GET("shop/{shopId}/schedule-time-range/{from}/{to}/{services}")
    suspend fun getShopScheduleTimeRange(
        @Path("shopId") shopId: String,
        @Path("from") from: String,
        @Path("to") to: String,
        @Path("services") services: String,
    ): Try<List<ShopAvailabilityDayResponse>>

    @GET("barber/{barberId}/schedule-time-range/{from}/{to}/{serviceDuration}")
    suspend fun getBarberScheduleTimeRange(
        @Path("barberId") barberId: String,
        @Path("from") from: String,
        @Path("to") to: String,
        @Path("serviceDuration") serviceDuration: Long,
    ): Try<List<BarberAvailabilityDayResponse>>

    /**
     * The service length goes as a number of minutes rather than as service ids, so the barber
     * endpoints only learn how long a slot must be.
     */
    @GET("shop/{shopId}/barber/{barberId}/next-available-time/{serviceDuration}/{time}")
    suspend fun getBarberNextAvailableTime(
        @Path("barberId") barberId: String,
        @Path("shopId") shopId: String,
        @Path("time") date: String,
        @Path("serviceDuration") serviceDuration: Long,
    ): Try<NextBarberAvailableTimeResponse>

    /**
     * The leading slash makes this path resolve from the host root, so any path segment in the
     * base URL is dropped, unlike the relative paths above.
     */
    @POST("/v2/shop/{shopId}/schedule-time-range/{from}/{to}")
    suspend fun postGroupApptScheduleTimeRange(
        @Path("shopId") shopId: String,
        @Path("from") from: String,
        @Path("to") to: String,
        @Body body: GroupApptAvailabilityDayRequest,
    ): Try<List<GroupApptAvailabilityDayResponse>>
}
