/*
 * Turns clipboard text and incoming URIs into typed navigation results. Clipboard text is read as
 * a JSON object that must carry a barber id and a shop id. A URI is tried against an ordered list
 * of regex patterns, and the first full-string match hands it to that pattern's parser. A parser
 * that gives null, or no match at all, yields UnknownDeepLink. The private helpers at the end pick
 * out path segments and build the appointment and reservation-code results.
 */
package com.privovik.squire.utils.deeplink

import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import javax.inject.Inject
import logging.BookingLogger

class DeepLinkHelper @Inject constructor(private val context: Context, private val moshi: Moshi) {

    /**
     * Only the last item of a plain-text primary clip is read. The method returns null when the
     * clipboard is empty or not plain text, when the JSON fails to parse (the exception is logged,
     * not thrown), or when barberId or shopId is missing.
     */
    fun readClipboardDeepLink(): PersonalAppDeepLink? {
        val clipboard: ClipboardManager = context.getSystemService(ClipboardManager::class.java)!!
        // get text from clipboard
        val barberParams = if (clipboard.hasPrimaryClip() &&
            clipboard.primaryClipDescription?.hasMimeType(MIMETYPE_TEXT_PLAIN) == true) {
            val clip      = clipboard.primaryClip?.takeIf { it.itemCount > 0 }
            val item      = clip?.getItemAt(clip.itemCount - 1)
            item?.text?.toString()
        } else null
        BookingLogger.logger.debug("Clipboard text: $barberParams")
        return barberParams?.let {
            try {
                moshi.adapter(PersonalAppDeepLinkParams::class.java)
                    .fromJson(barberParams)
                    ?.let {
                        // Because let is inline, the `return null` in these arguments returns from
                        // readClipboardDeepLink itself, so a missing id gives null rather than a
                        // half-filled link.
                        PersonalAppDeepLink(
                            barberId = it.barberId ?: return null,
                            shopId = it.shopId ?: return null,
                            customerReferenceId = it.refId
                        )
                    }
            } catch (e: Exception) {
                BookingLogger.logger.error("Failed to parse barber app params of $barberParams", e)
                null
            }
        }
    }

    /**
     * Order matters: the first pattern whose regex matches wins. A URI holding both
     * "/booking/book/" and "/campaign/" is therefore parsed as a booking.
     */
    fun parseDeepLink(uri: Uri): DeepLinkResult {
        return deepLinkPatterns.firstNotNullOfOrNull { pattern ->
            if (Regex(pattern.pattern).matches(uri.toString())) {
                // A parser that gives null still ends the search with UnknownDeepLink, so later
                // patterns are never tried for that URI.
                pattern.parser(uri) ?: DeepLinkResult.UnknownDeepLink(link = uri.toString())
            } else null
        } ?: DeepLinkResult.UnknownDeepLink(link = uri.toString())
    }

    /**
     * Regex.matches must cover the whole string, and the leading and trailing .* absorb the
     * scheme, host, other segments and query.
     */
    private val deepLinkPatterns = listOf<DeepLinkPattern>(
        DeepLinkPattern(pattern = ".*/short-link.example/.*") {
            DeepLinkResult.ShortLink(it.toString())
        },
        DeepLinkPattern(pattern = ".*/booking/book/.*") {
            val shopId  = it.getQueryParameter("shopId")
            val promoId = it.getQueryParameter("promoId")
            // A promo booking needs both query parameters. With only one of them, the link falls
            // back to a booking at the shop in the path, else at the shopId given.
            if (shopId != null && promoId != null) {
                // book with promo
                DeepLinkResult.DeepLink.BookWithPromo(
                    shopId = shopId,
                    promoId = promoId
                )
            } else {
                // Example: /booking/book/downtown/barber/sam?shopId=42 gives shop "downtown" and
                // barber "sam". The segment after "book" takes precedence over the shopId query
                // parameter.
                val shopSlug   = it.getSegmentAfter("book")     ?: shopId ?: it.lastPathSegment ?: return@DeepLinkPattern null
                val barberSlug = it.getSegmentAfter("barber")
                DeepLinkResult.DeepLink.BookAtShop(
                    shopRouteOrId = shopSlug,
                    barberRouteOrId = barberSlug
                )
            }
        },
        DeepLinkPattern(pattern = ".*/booking/brands/.*") {

            val brandSlug = it.getSegmentAfter("brands") ?: it.lastPathSegment ?: return@DeepLinkPattern null
            DeepLinkResult.DeepLink.BookAtBrand(brandRouteOrId = brandSlug)
        },
        DeepLinkPattern(pattern = ".*/campaign/.*") { uri ->
            val engagePath  = uri.getSegmentAfter("campaign") ?: return@DeepLinkPattern null
            // The id is the segment after the first occurrence of the type's text. Example:
            // /campaign/promo/abc123 gives type "promo" and id "abc123".
            val campaignUid = uri.getSegmentAfter(engagePath) ?: return@DeepLinkPattern null
            DeepLinkResult.DeepLink.EngageCampaign(
                campaignType = engagePath,
                campaignId = campaignUid
            )
        },
        DeepLinkPattern(pattern = ".*/notifications/appointment-confirmation/.*") { parseReservationCode(it) },
        DeepLinkPattern(pattern = ".*/notifications/flagship-appointment-confirmation/.*") { parseReservationCode(it) },
        DeepLinkPattern(pattern = ".*/apps/confirmation/.*") { parseAppointmentLink(it) },
        DeepLinkPattern(pattern = ".*/view-reservation/.*") { parseAppointmentLink(it) },
        DeepLinkPattern(pattern = ".*/email-notifications/.*") { parseAppointmentLink(it) },
        DeepLinkPattern(pattern = ".*/new-notification/.*") { parseAppointmentLink(it) },
    )

    /**
     * A null from the parser marks a URI that matched the route but lacks usable data.
     */
    data class DeepLinkPattern(val pattern: String, val parser: (Uri) -> DeepLinkResult?)

    /**
     * All three fields are nullable, so absent keys parse as null. The JSON key "customerRef" maps
     * to refId, and the required-id check happens in readClipboardDeepLink.
     */
    @JsonClass(generateAdapter = true)
    class PersonalAppDeepLinkParams(
        @Json(name = "barberId")    val barberId: String?,
        @Json(name = "shopId")      val shopId: String?,
        @Json(name = "customerRef") val refId: String?
    )

}

/**
 * Matching is case-insensitive and uses the first equal segment. The result is null when that
 * segment is absent or last. Example: [booking, brands, acme] with "brands" gives "acme".
 */
private fun Uri.getSegmentAfter(segment: String) : String? = this.pathSegments.indexOfFirst { it.equals(segment, ignoreCase = true) }
    .takeIf { it != -1 }
    ?.let { pathSegments.getOrNull(it + 1) }

private fun DeepLinkHelper.parseAppointmentLink(uri: Uri) : DeepLinkResult.DeepLink.Appointment? {
    val type = listOf(
        "CustomerNewAppointment",
        "CustomerCanceledAppointment",
        "CustomerRescheduledAppointment",
        "CustomerReminder"
    )
    val legacyLinks = listOf(
        "/apps/confirmation",
        "/view-reservation",
        "/email-notifications/appointment-confirmed",
        "/email-notifications/appointment-rescheduled",
        "/email-notifications/appointment-cancelled",
        "/email-notifications/appointment-reminder",
        "/email-notifications/appointment-updated"
    )
    // New-notification links take the id from the appointmentId query parameter. linkType is the
    // first path segment found in type, else "unknown".
    val (appointmentUid, target) = if (uri.path?.contains("new-notification", ignoreCase = true) == true) {
        uri.getQueryParameter("appointmentId") to (uri.pathSegments.firstOrNull { it in type } ?: "unknown")
    }
    else {
        // Example: /email-notifications/appointment-cancelled/XY9 gives id "XY9" with the full
        // prefix as linkType. An email-notifications path matching no listed prefix returns null.
        val link = legacyLinks.firstOrNull { uri.path?.contains(it, ignoreCase = true) == true } ?: return null
        uri.pathSegments
            .indexOfFirst { it.equals(link.toUri().lastPathSegment, ignoreCase = true) }
            .let { uri.pathSegments.getOrNull(it + 1) ?: uri.lastPathSegment } to link
    }
    // A null id returns null, which parseDeepLink turns into UnknownDeepLink. Each UTM value is
    // null when its parameter is absent.
    return appointmentUid
        ?.run {
            val medium   = uri.getQueryParameter("utm_medium")
            val source   = uri.getQueryParameter("utm_source")
            val campaign = uri.getQueryParameter("utm_campaign")
            val content  = uri.getQueryParameter("utm_content")
            DeepLinkResult.DeepLink.Appointment(
                appointmentId = this,
                linkType = target,
                utmSource = source,
                utmCampaign = campaign,
                utmContent = content,
                utmMedium = medium
            )
        }
}

/**
 * This parser never returns null. A last segment that is not exactly 6 characters gives
 * MalformedDeepLink, for example ".../appointment-confirmation/AB12CD" gives
 * ReservationCode("AB12CD").
 */
private fun parseReservationCode(uri: Uri): DeepLinkResult? {
    // must be exactly 6 characters long
    return uri.lastPathSegment
        ?.takeIf { it.length == 6 }
        ?.let { DeepLinkResult.DeepLink.ReservationCode(code = it) }
        ?: DeepLinkResult.MalformedDeepLink(link = uri.toString())
}
