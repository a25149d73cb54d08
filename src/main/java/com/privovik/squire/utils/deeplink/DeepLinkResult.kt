package com.privovik.squire.utils.deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a link or a push turned out to be: a deep link the app can open, a short link still to
 * resolve, or a link it can't use.
 */
sealed class DeepLinkResult {

    /**
     * A link the app knows how to open. Kept in saved state until it is replayed, so Parcelable.
     */
    sealed class DeepLink : DeepLinkResult(), Parcelable {

        @Parcelize
        data class Appointment(
            val appointmentId: String,
            val linkType: String? = null,
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null,
            val utmContent: String? = null,
        ) : DeepLink()

        @Parcelize
        data class RebookAppointment(val appointmentId: String) : DeepLink()

        @Parcelize
        data class ReservationCode(val code: String) : DeepLink()

        @Parcelize
        data class BookWithPromo(val shopId: String, val promoId: String) : DeepLink()

        @Parcelize
        data class BookAtShop(val shopRouteOrId: String, val barberRouteOrId: String?) : DeepLink()

        @Parcelize
        data class BookAtBrand(val brandRouteOrId: String) : DeepLink()

        @Parcelize
        data class EngageCampaign(val campaignType: String, val campaignId: String) : DeepLink()

        @Parcelize
        data class WebView(val link: String) : DeepLink()
    }

    /** A short link, which resolves to the real link through a redirect. */
    data class ShortLink(val link: String) : DeepLinkResult()

    /** A link of a known kind whose parameters are missing or wrong. */
    data class MalformedDeepLink(val link: String) : DeepLinkResult()

    data class UnknownDeepLink(val link: String) : DeepLinkResult()

    data object NoDeepLink : DeepLinkResult()
}
