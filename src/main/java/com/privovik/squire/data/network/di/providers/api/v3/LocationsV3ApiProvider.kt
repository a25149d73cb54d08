package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import mj.W_2

/**
 * Provides ShopsApi despite the name, built from the FlagshipV3 Retrofit instance.
 */
internal class LocationsV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: W_2,
) : Provider<ShopsApi> {

  override fun get(): ShopsApi =
    retrofit.b(ShopsApi::class.java)

}
