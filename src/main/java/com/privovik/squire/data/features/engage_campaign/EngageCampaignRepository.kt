/*
 * Fetches a campaign by id and type from the API and maps a successful response into
 * EngageCampaign inside the returned Try. The shop is resolved first, because the promo conversion
 * needs that shop's zone.
 */
package com.privovik.squire.data.features.engage_campaign

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.cart.api.toDeepLinkPromo
import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignApi
import javax.inject.Inject

class EngageCampaignRepository @Inject constructor(private val api: EngageCampaignApi) {

    /**
     * The caller must give both the campaign id and its type; they are passed to the API
     * unchanged. A response must carry a shop, either its own or one from its brand, or the
     * non-null assertion fails.
     */
    suspend fun getCampaign(campaignId: String, campaignType: String): Try<EngageCampaign> {
        return api.getCampaign(campaignId, campaignType)
            .map { response ->
                // Falls back to the brand's first shop when the campaign has no shop of its own
                val shop = (response.shop?.toShop()
                    ?: response.brand?.shops?.firstOrNull()?.toShop()
                    )!!

                // The promo is given the resolved shop's zone. When the campaign has no shop of
                // its own, this is the brand's first shop's zone.
                EngageCampaign(
                    id = response.id,
                    type = response.type,
                    subject = response.subject,
                    body = response.body,
                    bookingUrl = response.bookingUrl,
                    promo = response.promo?.toDeepLinkPromo(shop.zoneId),
                    logo = response.logo?.toPhoto(),
                    backgroundPhoto = response.background?.toPhoto(),
                    shop = shop,
                )
            }
    }
}
