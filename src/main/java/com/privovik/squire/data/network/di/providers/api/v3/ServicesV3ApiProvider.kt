/*
 * Creates ServicesV3Api from the @FlagshipV3 Retrofit instance, so service endpoints resolve
 * against its base URL and run through its OkHttp client.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.services.api.ServicesV3Api
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

internal class ServicesV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<ServicesV3Api> {

  override fun get(): ServicesV3Api =
    retrofit.create(ServicesV3Api::class.java)

}
