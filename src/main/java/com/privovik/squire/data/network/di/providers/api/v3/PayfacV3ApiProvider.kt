package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Builds PayfacApi from the FlagshipV3 Retrofit instance, sharing its base URL and client.
 */
internal class PayfacV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<PayfacApi> {

  override fun get(): PayfacApi =
    retrofit.create(PayfacApi::class.java)

}
