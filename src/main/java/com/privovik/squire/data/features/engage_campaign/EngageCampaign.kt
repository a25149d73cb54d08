/*
 * Campaign data handed between Android components as a Parcelable. It bundles message text, an
 * optional promo, optional images and the shop the campaign belongs to. The zone id and currency
 * are derived from that shop.
 */
package com.privovik.squire.data.features.engage_campaign

import android.os.Parcelable
import com.privovik.squire.data.features.cart.DeepLinkPromo
import com.privovik.squire.data.features.common.Photo
import java.time.ZoneId
import java.util.Currency
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class EngageCampaign(
    val id: String,
    val type: String,
    val subject: String?,
    val body: String?,
    val bookingUrl: String?,
    val promo: DeepLinkPromo?,
    val logo: Photo?,
    val backgroundPhoto: Photo?,
    val shop: Shop,
) : Parcelable {
    /**
     * Not written to the parcel; it is recomputed from shop after unparceling. It holds the zone's
     * string id, for example "Europe/Berlin".
     */
    @IgnoredOnParcel
    val zoneId = shop.zoneId.id

    /**
     * Excluded from the parcel and read again from shop, so it always matches the shop's currency.
     */
    @IgnoredOnParcel
    val currency = shop.currency

    @Parcelize
    data class Shop(
        val id: String,
        val zoneId: ZoneId,
        val photos: List<Photo>,
        val currency: Currency,
    ) : Parcelable
}
