/*
 * Fetches campaigns by id and channel through EngageCampaignRepository on a fresh root scope. It
 * checks the promo, the shop and the shop's zone of cmp-1 by sms, the shop of cmp-2 by email, and
 * that an unknown pairing fails.
 */
package com.privovik.squire.data.features.engage_campaign

import android.app.Application
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.rootScopeOn
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Campaigns served by the backend stand-in, read through the app's root scope: the campaign's own
 * shop, or its brand's first shop when it has none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EngageCampaignRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aCampaignCarriesItsPromoAndShopAndFallsBackToTheBrandsShop() = runBlocking {
        val campaigns = rootScopeOn(server).getInstance(EngageCampaignRepository::class.java)

        val sms = campaigns.getCampaign("cmp-1", "sms").getOrThrow()
        assertEquals("SAVE5", sms.promo?.code)
        assertEquals(500L, sms.promo?.value)
        assertEquals("shop-1", sms.shop.id)
        assertEquals(ZoneId.of("America/New_York"), sms.shop.zoneId)

        val email = campaigns.getCampaign("cmp-2", "email").getOrThrow()
        assertEquals("shop-1", email.shop.id)
        // cmp-1 is served by sms, but asked for by email it comes back as a Try.Failure rather
        // than a thrown exception.
        assertTrue(campaigns.getCampaign("cmp-1", "email") is Try.Failure)
    }
}
