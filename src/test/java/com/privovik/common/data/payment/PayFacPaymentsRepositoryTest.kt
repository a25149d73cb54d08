/*
 * Builds the card-token repository on the app's own OkHttpClient and Retrofit, taken from a
 * signed-in scope, and sends every request to the local test server. It then saves the returned
 * token as a card and checks the saved card. The token request and the save must run in that
 * order, because the save needs the token.
 */
package com.privovik.common.data.payment

import android.app.Application
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.stripe.android.model.CardParams
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * The payment vault's token request on the app's client and Retrofit; the vault's host, which no
 * run calls, is pointed at the backend stand-in's token route here only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayFacPaymentsRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun theVaultsCardTokenSavesTheCardWithItsExpiry() = runBlocking {
        val scope = rootScopeOn(server)
        scope.signInSeededCustomer(server)
        // The interceptor rewrites only the scheme, host and port and keeps the path and query.
        // Whatever host the vault API targets, the call lands on the matching route of the local
        // server.
        val client = scope.getInstance(OkHttpClient::class.java).newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.port()).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // The FlagshipV3-qualified Retrofit is rebuilt with the redirecting client, and newBuilder
        // keeps its base URL and converters.
        val retrofit = scope.getInstance(Retrofit::class.java, FlagshipV3::class.java.name).newBuilder().client(client).build()
        val vault = PayFacPaymentsRepository(retrofit.create(PayfacApi::class.java))

        // Expiry month 3 and year 2041 go into the token request. They reappear in the expected
        // card, along with "4444", the number's last four digits.
        val token = vault.createCardTokenStripe(CardParams("5555555555554444", 3, 2041, "321")).getOrThrow()
        // The true passed here reappears as the third field of the expected PaymentCard.
        val card = scope.getInstance(CustomersRepository::class.java).createPaymentCard("cus_1", token, true).getOrThrow()

        // card.id is taken from the result itself, so only the other fields are fixed by the test.
        assertEquals(PaymentCard(card.id, PaymentCard.Brand.MASTER_CARD, true, "4444", 3, 2041), card)
    }
}
