package com.privovik.squire.screens.account.details

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The profile screen's view model on the app's root scope: a new name is saved on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDetailsTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aNewNameIsSavedOnTheServerAndShown() {
        val scope = rootScopeOn(server).apply { signInSeededCustomer(server) }
        val customers = scope.getInstance(CustomersRepository::class.java)
        runBlocking { customers.refreshCustomer() }
        val viewModel = AccountDetailsViewModel(AccountDetails.Deps(
            AccountDetails.Inputs(), Router(), customers, scope.getInstance(CurrentCustomerV3Repository::class.java),
            ErrorDelegate(), AlertShower.Inputs(),
        ), SavedStateHandle())
        // cus_1 is the seeded customer's id; waiting for it ensures the first load has finished
        // before any editing.
        runUntil { viewModel.runtime.state.customer?.id == "cus_1" }

        viewModel.dispatch(AccountDetails.Msg.UserActions.OnNameChanged(Name("Ada", "King")))
        // This is checked right after dispatch, before the looper runs, so the save has started
        // but not yet finished.
        assertEquals(AccountDetails.State.NameEditMode.Saving, viewModel.runtime.state.nameEditMode)
        runUntil { viewModel.runtime.state.nameEditMode == AccountDetails.State.NameEditMode.Idle }

        assertEquals(Name("Ada", "King"), viewModel.runtime.state.customer?.name)
        // Reading the customer back through the repository from the server, not from the view
        // model, shows the new name was stored.
        val onServer = runBlocking { customers.getCustomerById("cus_1") } as Try.Success
        assertEquals(Name("Ada", "King"), onServer.value.name)
    }

    /**
     * Alternates 100 ms of fake main-looper time with a short real sleep, so responses arriving on
     * other threads can post back. It stops after 10 s of wall time, and the last assertion then
     * fails the test if the condition never held.
     */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
