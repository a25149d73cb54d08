/*
 * Runs the barber step's LoadBarbers effect against StandInServer with a real BarbersRepository.
 * deps() points the API base URL property at the server and builds a Retrofit BarbersV3Api client
 * with the checksum interceptor. It adds NoCache for both barber DAOs and no-op listeners and
 * inputs. The test calls the effect's block, collects the Flow it returns until it completes, and
 * unwraps each BarbersLoaded message. This checks the loading first step, the final list's order,
 * and the passcode flag.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.app.Application
import android.content.Context
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.barbers.storage.BarberAggregated
import com.privovik.squire.data.features.barbers.storage.BarberEntity
import com.privovik.squire.data.features.barbers.storage.BarberInstagramPhotoEntity
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.barbers.storage.UnlockedBarbersMemoryCache
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The barber step's load effect through BarbersRepository and the app's Retrofit against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingChooseBarberSelectionTest {

    /**
     * As a JUnit rule, the server is started and stopped around each test, so each test gets its
     * own instance.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    private fun deps(): BookingChooseBarberSelection.Deps {
        // Set first, before any environment, client or Retrofit object below is created, so all of
        // them come after this test's server address is in place.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("barbers", Context.MODE_PRIVATE)
        // The "production" environment is built from this test's own "barbers" preferences.
        val environment = EnvironmentProvider("production", prefs).get()
        // As a network interceptor, the checksum step sees each request as it goes to the server.
        val client = OkHttpClient.Builder().addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator())).build()
        // RetrofitFlagshipV3Provider and MoshiProvider are the app's own classes, so requests and
        // JSON go through the same setup as the app.
        val api = RetrofitFlagshipV3Provider(client, environment, MoshiProvider().get()).get().create(BarbersV3Api::class.java)
        // Both DAO parameters get NoCache, so any cache read finds nothing and every write is
        // dropped. The parent listener ignores outputs, and the other inputs are fresh, empty
        // instances.
        return BookingChooseBarberSelection.Deps(
            OptionalArgs.WaitingForArgs, Router(), Router(),
            BarbersRepository(api, NoCache, NoCache, UnlockedBarbersMemoryCache()),
            ErrorDelegate(), AlertShower.Inputs(),
            object : BookingChooseBarberSelection.ParentListener {
                override fun onOutput(output: BookingChooseBarberSelection.Output) = Unit
            },
            BookingChooseBarberSelection.Inputs(), BookingFlow.ToolbarInputs(), CurrentScreenInput(),
            BookingFlow.DeepLinkCartCreatedFlow(),
        )
    }

    @Test
    fun loadingBarbersGivesTheShopsBarbersInTheirOrderAfterTheLoadingStep() = runBlocking {
        // "shop-1" is the shop whose barbers the server is expected to list.
        val effect = BookingChooseBarberSelection.Effects.LoadBarbers("shop-1")

        // block returns an untyped value, so it is cast to a Flow of messages. toList waits until
        // that flow completes, so it must be finite.
        @Suppress("UNCHECKED_CAST")
        val msgs = (effect.block(this, deps()) as Flow<BookingChooseBarberSelection.Msg>).toList()
            .map { (it as BookingChooseBarberSelection.Msg.BarbersLoaded).barbers }

        // The first message is a loading state, sent before the server's answer arrives.
        assertTrue(msgs.first().isLoading)
        val loaded = msgs.last()
        assertEquals(false, loaded.isLoading)
        // The ids must come back in exactly this order. content!! throws if the last message
        // carries no list.
        assertEquals(listOf("barber-1", "barber-2", "barber-3"), loaded.content!!.map { it.id })
        // single fails unless exactly one barber has id "barber-3".
        assertTrue(loaded.content!!.single { it.id == "barber-3" }.requiresPasscode)
    }

    /**
     * Implements both DAO interfaces as empty reads and no-op writes, so nothing is kept between
     * calls.
     */
    private object NoCache : BarbersQueryDao, BarbersSyncDao {
        override suspend fun findAggregatedByShopId(shopId: String): List<BarberAggregated> = emptyList()
        override suspend fun findAggregatedById(id: String): BarberAggregated? = null
        override suspend fun insertBarbers(entities: List<BarberEntity>) = Unit
        override suspend fun insertServices(services: List<BarberInstagramPhotoEntity>) = Unit
        override suspend fun getBarberIdsByShop(shopId: String): List<String> = emptyList()
        override suspend fun deleteBarbers(ids: List<String>) = Unit
    }
}
