package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import mj.W_2

/**
 * Builds BarbersV3Api from the FlagshipV3 Retrofit instance, sharing its base URL and client.
 */
internal class BarbersV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: W_2,
) : Provider<BarbersV3Api> {

  override fun get(): BarbersV3Api =
    retrofit.b(BarbersV3Api::class.java)

}
