/*
 * Retrofit endpoint that fetches one campaign by putting its id and type into the request path and
 * returning the parsed body wrapped in Try.
 */
package com.privovik.squire.data.features.engage_campaign.api

import com.privovik.common.trymonad.Try
import retrofit2.http.GET
import retrofit2.http.Path

interface EngageCampaignApi {
    @GET("campaign/{campaignId}/{campaignType}")
    suspend fun getCampaign(
        @Path("campaignId") campaignId: String,
        @Path("campaignType") campaignType: String
    ): Try<EngageCampaignResponse>
}
