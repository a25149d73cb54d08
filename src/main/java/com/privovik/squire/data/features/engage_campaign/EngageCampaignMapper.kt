/*
 * Turns the API's shop response into the domain Shop. Each photo is mapped through toPhoto, and
 * the zone and currency are passed on as they are.
 */
package com.privovik.squire.data.features.engage_campaign

import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignResponse

fun EngageCampaignResponse.BrandResponse.ShopResponse.toShop(): EngageCampaign.Shop {
    return EngageCampaign.Shop(
        id = this.id,
        zoneId = this.zoneId,
        photos = this.photos.map { it.toPhoto() },
        currency = this.currency
    )
}
