/*
 * Tokenizes a test card through the repository's Stripe call and saves it for cus_1 with that
 * token. It then expects the card in the server's list and in the local card store, and expects a
 * card number one digit off to be refused. StandInServer is not used: the server is built in a
 * field with the checksum salt set, and tearDown does the cleaning up itself.
 */
package com.privovik.squire.data.features.payment

import android.app.Application
import backend.BackendServer
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.stripe.android.model.CardParams
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toothpick.Toothpick

/**
 * A card tokenized through the Stripe stand-in by the repository from the app's root scope, then
 * saved for the signed-in customer with that token. The server checks the request checksum here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsRepositoryTest {

    private val server = BackendServer(0).apply {
        // The salt setting is made before start, so the server is already running with it when the
        // scope is opened.
        System.setProperty("squire.checksumSalt", "test-salt")
        start()
    }

    @After
    fun tearDown() {
        // This closes the scope rootScopeOn opened. The base-URL setting it made is cleared here
        // too, since no rule clears it.
        Toothpick.reset()
        server.stop()
        System.clearProperty("squire.apiBaseUrl")
        System.clearProperty("squire.checksumSalt")
    }

    @Test
    fun aTokenizedCardIsSavedForTheCustomerAndARefusedCardIsAFailure() = runBlocking {
        val scope = rootScopeOn(server)
        scope.signInSeededCustomer(server)
        val payments = scope.getInstance(PaymentsRepository::class.java)
        val customers = scope.getInstance(CustomersRepository::class.java)

        val token = payments.createCardTokenStripe(CardParams("4242424242424242", 7, 2040, "123")).getOrThrow()
        val card = customers.createPaymentCard("cus_1", token, true).getOrThrow()

        // Only the id comes from the answer. VISA, true, the last four digits 4242 and the expiry
        // 7/2040 must match what was sent.
        assertEquals(PaymentCard(card.id, PaymentCard.Brand.VISA, true, "4242", 7, 2040), card)
        assertEquals(listOf(card), customers.fetchPaymentCards("cus_1").getOrThrow())
        assertEquals(listOf(card.id), scope.getInstance(PaymentCardsDao::class.java).findByCustomerId("cus_1").map { it.id })
        assertTrue(payments.createCardTokenStripe(CardParams("4242424242424241", 7, 2040, "123")) is Try.Failure)
    }
}
