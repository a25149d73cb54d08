/*
 * Declares Retrofit suspend calls for the home shop list, one shop's details and a brand-filtered
 * search, each returning a Try around the parsed body. Each path carries a fixed include query
 * naming related records to request.
 */
package com.privovik.squire.data.features.shops

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.search.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopsApi {
  /**
   * lat and lng are nullable, and Retrofit leaves a null query parameter out of the URL.
   */
  @GET("home/{brandId}?include=photos,address,brand,waitingLists")
  suspend fun getHome(
    @Path("brandId") brandId: String,
    @Query("limit") limit: Int,
    @Query("shopId") shopId: String,
    @Query("lat") latitude: Double?,
    @Query("lng") longitude: Double?,
  ): Try<HomeShopsResponse>

  @GET("shop/{shopId}?include=services,photos,address,reward,schedules,waitingLists,logo,staticMap,brand")
  suspend fun getShop(
    @Path("shopId") shopId: String,
  ): Try<ShopResponse>

  @GET("search")
  suspend fun search(
    @Query("term") term: String,
    @Query("filters[brandId]") brandId: String,
  ): Try<List<SearchResponse>>
}
