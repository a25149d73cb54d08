/*
 * Turns a parsed deep-link result into at most one "Deeplink Opened" analytics event whose "link"
 * property names the kind of link, with extra properties for some kinds. Results that are not
 * tracked produce only a debug log line. The class holds no state beyond the injected analytics
 * service, so calls can happen in any order.
 */
package com.privovik.squire.utils.deeplink

import com.privovik.common.analytics.AnalyticsService
import javax.inject.Inject
import timber.log.Timber

class DeepLinksAnalytics @Inject constructor(private val analyticsService: AnalyticsService) {

    /**
     * Every tracked branch sends the same event name, so reports can tell deep-link kinds apart
     * only by the "link" value.
     */
    fun logDeepLink(deepLink: DeepLinkResult) {
        when (deepLink) {
            is DeepLinkResult.DeepLink.Appointment -> {
                // This is the only branch whose "link" value comes from the result itself. Each
                // null field is sent as an empty string, so all five keys are always present.
                analyticsService.trackEvent(
                    "Deeplink Opened", mapOf(
                        "link" to (deepLink.linkType ?: ""),
                        "utm_source" to (deepLink.utmSource ?: ""),
                        "utm_medium" to (deepLink.utmMedium ?: ""),
                        "utm_campaign" to (deepLink.utmCampaign ?: ""),
                        "utm_content" to (deepLink.utmContent ?: "")
                    )
                )
            }
            is DeepLinkResult.DeepLink.ReservationCode -> {
                // The reservation code itself is not sent; only the fixed label reaches analytics.
                analyticsService.trackEvent("Deeplink Opened", mapOf("link" to "appointment-confirmation"))
            }
            is DeepLinkResult.DeepLink.RebookAppointment -> {
                analyticsService.trackEvent("Deeplink Opened", mapOf("link" to "appointment-reminder"))
            }
            is DeepLinkResult.DeepLink.BookWithPromo -> {
                // shopId and promoId are passed through unchanged, with no fallback for missing
                // values.
                analyticsService.trackEvent(
                    "Deeplink Opened", mapOf(
                        "link" to "book-with-promo",
                        "shopId" to deepLink.shopId,
                        "promoId" to deepLink.promoId
                    )
                )
            }
            is DeepLinkResult.DeepLink.BookAtBrand -> {
                // brandRouteOrId is sent unchanged under the key "brandId".
                analyticsService.trackEvent(
                    "Deeplink Opened", mapOf(
                        "link" to "book-at-brand",
                        "brandId" to deepLink.brandRouteOrId
                    )
                )
            }
            is DeepLinkResult.DeepLink.WebView -> {
                // WebView, short, malformed and unknown links never reach analyticsService; their
                // link text only goes to the debug log.
                Timber.d("We don't log WebView Links. ${deepLink.link}}")
            }
            is DeepLinkResult.DeepLink.EngageCampaign -> {
                // No properties are sent besides the fixed label.
                analyticsService.trackEvent(
                    "Deeplink Opened", mapOf(
                        "link" to "barbershops/campaign"
                    )
                )
            }
            is DeepLinkResult.DeepLink.BookAtShop -> {
                // shopRouteOrId is sent unchanged under the key "shopId".
                analyticsService.trackEvent(
                    "Deeplink Opened", mapOf(
                        "link" to "book",
                        "shopId" to deepLink.shopRouteOrId
                    )
                )
            }
            is DeepLinkResult.ShortLink -> {
                Timber.d("We don't log unexpected Short Links. ${deepLink.link}}")
            }
            is DeepLinkResult.MalformedDeepLink -> {
                Timber.d("We don't log MalformedDeepLink. ${deepLink.link}}")
            }
            is DeepLinkResult.UnknownDeepLink -> {
                Timber.d("We don't log UnknownDeepLink. ${deepLink.link}}")
            }
            is DeepLinkResult.NoDeepLink -> {
                // A plain app launch has no link text, so only a fixed message is logged.
                Timber.d("We don't log NoDeepLink cause it's regular app open")
            }
        }
    }
}
