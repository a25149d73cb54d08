package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignApi
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import mj.W_2

/**
 * Builds EngageCampaignApi from the FlagshipV3 Retrofit instance, sharing its base URL and client.
 */
internal class EngageCampaignV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: W_2,
) : Provider<EngageCampaignApi> {

  override fun get(): EngageCampaignApi =
    retrofit.b(EngageCampaignApi::class.java)
}
