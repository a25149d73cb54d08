/*
 * Creates SurveysApi from this module's @FlagshipV3 Retrofit, so survey endpoints share its
 * client, base URL and converters.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import com.privovik.surveys.data.api.SurveysApi
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

internal class SurveysApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<SurveysApi> {

  override fun get(): SurveysApi =
    retrofit.create(SurveysApi::class.java)
}
