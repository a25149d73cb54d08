package com.privovik.squire.screens.account.edit_phone

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import backend.BackendServer
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.account.edit_phone.EditPhone.Msg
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

/** Changing the phone from the profile: the number is sent, then the code the server texted to it confirms the change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditPhoneTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun theTextedCodeConfirmsTheNewPhone() {
        val scope = rootScopeOn(server).apply { signInSeededCustomer(server) }
        val customers = scope.getInstance(CustomersRepository::class.java)
        runBlocking { customers.refreshCustomer() }
        val viewModel = EditPhoneViewModel(SavedStateHandle(), EditPhone.Deps(
            customers, scope.getInstance(CurrentCustomerV3Repository::class.java), Router(), AlertShower.Inputs(), ErrorDelegate(),
        ))
        viewModel.dispatch(Msg.PhoneChanged("+12125550177"))
        viewModel.dispatch(Msg.SubmitClicked)
        runUntil { viewModel.runtime.state.codeSent }

        viewModel.dispatch(Msg.CodeChanged(BackendServer.lastCodeFor("+12125550177")))
        viewModel.dispatch(Msg.SubmitClicked)
        assertTrue(viewModel.runtime.state.isLoading)
        runUntil { !viewModel.runtime.state.isLoading }

        runBlocking { customers.refreshCustomer() }
        assertEquals("+12125550177", scope.getInstance(CurrentCustomerRepository::class.java).current()?.phone)
    }

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
