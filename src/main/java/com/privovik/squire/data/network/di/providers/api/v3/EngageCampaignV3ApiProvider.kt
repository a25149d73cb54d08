/*
 * Creates EngageCampaignApi from the @FlagshipV3 Retrofit; its endpoint paths resolve against that
 * instance's base URL, and calls use its client and converters.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignApi
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

internal class EngageCampaignV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<EngageCampaignApi> {

  override fun get(): EngageCampaignApi =
    retrofit.create(EngageCampaignApi::class.java)
}
