package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.consent.api.ConsentV3Api
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import mj.W_2

/**
 * Builds ConsentV3Api from the FlagshipV3 Retrofit instance, sharing its base URL and client.
 */
internal class ConsentV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: W_2,
) : Provider<ConsentV3Api> {

  override fun get(): ConsentV3Api =
    retrofit.b(ConsentV3Api::class.java)

}
