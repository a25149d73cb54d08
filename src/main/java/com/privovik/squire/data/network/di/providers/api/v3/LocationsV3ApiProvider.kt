/*
 * Supplies ShopsApi from the @FlagshipV3 Retrofit; that interface is the type bound here, and it
 * shares that instance's client and base URL.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

internal class LocationsV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<ShopsApi> {

  override fun get(): ShopsApi =
    retrofit.create(ShopsApi::class.java)

}
