/*
 * Reads shop-1 through the scope's ShopsApi and expects an anonymous customer to be asked about
 * both phone and email. It then signs cus_1 in, records a promotional phone consent through
 * ConsentV3Api, and expects only the email prompt to remain for that customer. The consent update
 * is sent only after signInSeededCustomer has handed the session to the scope's auth manager.
 */
package com.privovik.squire.data.features.consent

import android.app.Application
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.consent.api.ConsentUpdateRequest
import com.privovik.squire.data.features.consent.api.ConsentV3Api
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The consent prompts the backend stand-in asks for: everything for an anonymous customer, only
 * the channels a known customer has not answered yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentV3RepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aKnownCustomerIsAskedOnlyForTheChannelNotAnsweredYet() = runBlocking {
        val scope = rootScopeOn(server)
        val consents = scope.getInstance(ConsentV3Repository::class.java)
        val shop = scope.getInstance(ShopsApi::class.java).getShop("shop-1").getOrThrow().toShop()
        assertEquals(ConsentConfig(consentPhone = true, consentEmail = true), consents.getConsentConfigForAnonymousCustomer(shop).getOrThrow())

        scope.signInSeededCustomer(server)
        // Only phone is answered here, so email is the one channel left to ask about.
        scope.getInstance(ConsentV3Api::class.java)
            .updateConsent("shop-1", "cus_1", ConsentUpdateRequest(ConsentUpdateRequest.Promotional(phone = true))).getOrThrow()

        assertEquals(ConsentConfig(consentPhone = false, consentEmail = true), consents.getConsentConfigForCustomer(shop, "cus_1").getOrThrow())
    }
}
