package com.privovik.squire.data.features.customers

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.google.gson.Gson
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.SquireException
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.MaintenanceInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.resources.Text
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.customers.storage.PaymentCardEntity
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.migration.Customer as StoredCustomer
import com.privovik.squire.data.network.di.providers.AuthTokenStorage
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.SharedPreferencesTokenStorage
import com.privovik.squire.data.network.di.providers.api.v3.CustomersV3ApiProvider
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * CustomersRepository through the app's OkHttp chain, Moshi and Retrofit providers against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomersRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("customers", Context.MODE_PRIVATE)
    private val notifier = Maintenance503Notifier()
    private val currentCustomer = CurrentCustomerRepository(Gson(), prefs)

    /** The repository on the app's interceptors; the session token comes from a one-time code sign-in. */
    private fun signedInRepository(): CustomersRepository {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val environment = EnvironmentProvider("production", prefs).get()
        val storage = AuthTokenStorage(SharedPreferencesTokenStorage(prefs))
        val client = OkHttpClient.Builder()
            .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = " 2022-09-02"))
            .addInterceptor(UserAgentInterceptor("Squire", "1.0"))
            .addNetworkInterceptor(AuthorizationInterceptor(storage))
            .addNetworkInterceptor(MaintenanceInterceptor(notifier, ErrorDelegate()))
            .addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator()))
            .build()
        fun post(path: String, json: String) = client.newCall(Request.Builder().url(environment.serverUrl + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        post("auth-code", """{"phone":"+12125550100"}""")
        val login = post("code-login", """{"customerId":"cus_1","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550100")}"}""")
        storage.saveToken(Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1])
        val api = CustomersV3ApiProvider(RetrofitFlagshipV3Provider(client, environment, MoshiProvider().get()).get()).get()
        return CustomersRepository(api, NoCards, currentCustomer, DispatchersHolderImpl(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default))
    }

    @Test
    fun refreshingTheSignedInCustomerStoresTheServersCopy() = runBlocking {
        val repository = signedInRepository()
        currentCustomer.update(StoredCustomer().apply { id = "cus_1" })

        val result = repository.refreshCustomer()

        assertEquals("cus_1", (result as Try.Success).value.id)
        assertEquals(result.value.name.firstName, currentCustomer.current()?.firstName)
        assertTrue(currentCustomer.current()?.firstName.isNullOrEmpty().not())
    }

    @Test
    fun aMaintenance503FailsTheCallAndNotifiesTheServersMessage() = runBlocking {
        val repository = signedInRepository()
        server.setMaintenance(true)

        val result = repository.refreshCustomer()

        assertEquals(503, ((result as Try.Failure).error as SquireException.HttpException).httpCode)
        assertEquals(
            Text.PlainText("We are doing some maintenance. Please try again in a few minutes."),
            notifier.errors.replayCache.single(),
        )
    }

    private object NoCards : PaymentCardsDao {
        override suspend fun findAll(): List<PaymentCardEntity> = emptyList()
        override suspend fun findByCustomerId(customerId: String): List<PaymentCardEntity> = emptyList()
        override suspend fun insertAll(cards: List<PaymentCardEntity>) = Unit
        override fun deleteById(id: String) = Unit
    }
}
