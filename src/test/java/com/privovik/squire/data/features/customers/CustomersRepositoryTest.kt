/*
 * Runs CustomersRepository from a root scope where cus_1 is already signed in. The scope, the
 * notifier and the current-customer repository are fields, built once for each test instance. One
 * test refreshes the current customer from the server and expects the stored copy to take the
 * server's first name. The other switches the server to maintenance and expects a 503 failure and
 * the maintenance text on the notifier.
 */
package com.privovik.squire.data.features.customers

import android.app.Application
import com.privovik.common.network.SquireException
import com.privovik.common.trymonad.Try
import com.privovik.resources.Text
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.migration.Customer as StoredCustomer
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * CustomersRepository on the app's root scope (its OkHttp chain, Moshi and Retrofit) against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomersRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * rootScopeOn sets the base URL itself, so the scope can be built here, before the rule's
     * before has run.
     */
    private val scope = rootScopeOn(server).apply { signInSeededCustomer(server) }
    private val notifier = scope.getInstance(Maintenance503Notifier::class.java)
    private val currentCustomer = scope.getInstance(CurrentCustomerRepository::class.java)

    @Test
    fun refreshingTheSignedInCustomerStoresTheServersCopy() = runBlocking {
        val repository = scope.getInstance(CustomersRepository::class.java)
        // Only the id is stored, so a first name present afterwards can only come from the
        // server's copy.
        currentCustomer.update(StoredCustomer().apply { id = "cus_1" })

        val result = repository.refreshCustomer()

        assertEquals("cus_1", (result as Try.Success).value.id)
        assertEquals(result.value.name.firstName, currentCustomer.current()?.firstName)
        // Checked apart from the equality above, which two empty names would also pass.
        assertTrue(currentCustomer.current()?.firstName.isNullOrEmpty().not())
    }

    @Test
    fun aMaintenance503FailsTheCallAndNotifiesTheServersMessage() = runBlocking {
        val repository = scope.getInstance(CustomersRepository::class.java)
        server.setMaintenance(true)

        val result = repository.refreshCustomer()

        assertEquals(503, ((result as Try.Failure).error as SquireException.HttpException).httpCode)
        // single() fails unless the notifier's replay cache holds exactly one message.
        assertEquals(
            Text.PlainText("We are doing some maintenance. Please try again in a few minutes."),
            notifier.errors.replayCache.single(),
        )
    }
}
