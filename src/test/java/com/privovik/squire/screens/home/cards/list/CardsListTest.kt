package com.privovik.squire.screens.home.cards.list

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.payment.PaymentsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.stripe.android.model.CardParams
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The saved cards screen of the signed-in customer, on the app's root scope and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardsListTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun listsTheCustomersCardsMakesOneTheDefaultAndDeletesAnother() {
        val scope = rootScopeOn(server)
        scope.signInSeededCustomer(server)
        val customers = scope.getInstance(CustomersRepository::class.java)
        val payments = scope.getInstance(PaymentsRepository::class.java)
        // Each number is tokenised, then saved as a non-default card for "cus_1". The results are
        // destructured in creation order, Visa first and Mastercard second.
        val (visa, mastercard) = runBlocking {
            listOf("4242424242424242", "5555555555554444").map {
                customers.createPaymentCard("cus_1", payments.createCardTokenStripe(CardParams(it, 7, 2040, "123")).getOrThrow(), false).getOrThrow()
            }
        }
        // The parent listener ignores outputs; only state is checked.
        val viewModel = CardsListViewModel(SavedStateHandle(), CardsList.Deps(
            customers, scope.getInstance(CurrentCustomerV3Repository::class.java), Router(), AlertShower.Inputs(), ErrorDelegate(),
            object : CardsList.ParentListener { override fun onOutput(output: CardsList.Output) = Unit }, CardsList.Inputs()))
        // Returns the first state that satisfies the condition, or the last one seen after 100
        // rounds of 200 ms looper time and 20 ms sleep.
        fun settle(done: (CardsList.State) -> Boolean): CardsList.State {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                if (done(viewModel.runtime.state)) return viewModel.runtime.state
                Thread.sleep(20)
            }
            return viewModel.runtime.state
        }

        // Both cards are listed in the order they were created.
        assertEquals(listOf("4242", "4444"), settle { !it.isLoading && it.cards.size == 2 }.cards.map { it.last4 })

        viewModel.dispatch(CardsList.Msg.SelectDefaultCard(mastercard))
        // Waits until the Mastercard is flagged as the default before deleting, so the two
        // requests don't overlap.
        settle { !it.isLoading && it.cards.any { card -> card.id == mastercard.id && card.isDefault } }
        viewModel.dispatch(CardsList.Msg.DeleteCard(visa))
        val left = settle { !it.isLoading && it.cards.size == 1 }

        assertEquals(listOf(mastercard.id), left.cards.map { it.id })
        // The server now holds only the Mastercard, equal to the created record except that it is
        // the default.
        assertEquals(listOf(mastercard.copy(isDefault = true)), runBlocking { customers.fetchPaymentCards("cus_1").getOrThrow() })
    }
}
