/*
 * Feeds URL strings through DeepLinkHelper.parseDeepLink via a Robolectric-backed Uri and compares
 * the returned DeepLinkResult values by equality. The helper is built with a bare Moshi instance
 * and the Robolectric application.
 */
package com.privovik.squire.utils.deeplink

import android.net.Uri
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkHelperTest {

    private val helper = DeepLinkHelper(RuntimeEnvironment.getApplication(), Moshi.Builder().build())

    private fun parse(link: String) = helper.parseDeepLink(Uri.parse(link))

    @Test
    fun knownLinksBecomeTheirDeepLinks() {
        assertEquals(
            DeepLinkResult.DeepLink.BookWithPromo(shopId = "s1", promoId = "p9"),
            parse("https://www.example.com/booking/book/?shopId=s1&promoId=p9"),
        )
        assertEquals(
            DeepLinkResult.DeepLink.BookAtShop(shopRouteOrId = "downtown", barberRouteOrId = "sam"),
            parse("https://www.example.com/booking/book/downtown/barber/sam"),
        )
        // Same path and shopId as the promo case but without promoId, so the result is BookAtShop
        // with no barber rather than BookWithPromo.
        assertEquals(
            DeepLinkResult.DeepLink.BookAtShop(shopRouteOrId = "s1", barberRouteOrId = null),
            parse("https://www.example.com/booking/book/?shopId=s1"),
        )
        assertEquals(
            DeepLinkResult.DeepLink.ReservationCode(code = "AB12CD"),
            parse("https://www.example.com/notifications/appointment-confirmation/AB12CD"),
        )
    }

    @Test
    fun aReservationCodeOfTheWrongLengthIsMalformed() {
        // Four characters after the confirmation path, against the six-character AB12CD accepted
        // above. The malformed result carries the whole link string.
        val link = "https://www.example.com/notifications/appointment-confirmation/AB12"
        assertEquals(DeepLinkResult.MalformedDeepLink(link), parse(link))
        assertEquals(DeepLinkResult.UnknownDeepLink("https://www.example.com/nowhere"), parse("https://www.example.com/nowhere"))
    }
}
