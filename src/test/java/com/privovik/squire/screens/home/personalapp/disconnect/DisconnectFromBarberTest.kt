/*
 * Assembles DisconnectFromBarber's dependencies without Toothpick. They are a Retrofit
 * BarbersV3Api over OkHttp with the checksum interceptor, BarbersRepository on an in-memory Room
 * database, and a CurrentPersonalAppRepository on private shared preferences that already hold
 * barber-1 at shop-1. The test then drives the screen's functions by hand: init gives the first
 * state and one effect, each effect's block runs in the test's coroutine with the deps, and the
 * resulting messages are fed back into update. runBlocking lets the suspending blocks run on the
 * test thread.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.barbers.storage.UnlockedBarbersMemoryCache
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.data.storage.SquireDatabase
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.Msg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The personal app connected to barber-1 of the backend stand-in: the screen shows that barber,
 * then the disconnection forgets it, closes and tells the parent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisconnectFromBarberTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun showsTheBarberThenForgetsItAndTellsTheParent() = runBlocking {
        // Set before the Retrofit provider is built, pointing squire.apiBaseUrl at this test's
        // server.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("disconnect", Context.MODE_PRIVATE)
        // Added as a network interceptor, so it sees each request as it goes out on the
        // connection.
        val client = OkHttpClient.Builder().addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator())).build()
        val api = RetrofitFlagshipV3Provider(client, EnvironmentProvider("production", prefs).get(), MoshiProvider().get())
            .get().create(BarbersV3Api::class.java)
        // In memory, so every run starts with an empty barber store.
        val database = Room.inMemoryDatabaseBuilder(context, SquireDatabase::class.java).build()
        val barbers = BarbersRepository(api, database.getBarbersQueryDao(), database.getBarbersSyncDao(), UnlockedBarbersMemoryCache())
        val personalApp = CurrentPersonalAppRepository(prefs, Gson())
        // Written before any effect runs, so the load finds barber-1 connected.
        prefs.edit().putString("SHARED_PREFS_BARBER_APP_KEY", Gson().toJson(CurrentPersonalAppRepository.PersonalAppDao("barber-1", "shop-1"))).commit()
        val outputs = mutableListOf<DisconnectFromBarber.Output>()
        // The output callback appends to outputs, which is checked after the disconnection.
        val deps = DisconnectFromBarber.Deps(Router(), { outputs += it }, personalApp, barbers)

        val start = DisconnectFromBarber.init()
        // single() requires init to produce exactly one effect; its block must return
        // UpdateBarberInfo carrying the barber named Marco.
        val loaded = start.effects.single().block(this, deps) as Msg.UpdateBarberInfo
        assertEquals("Marco", loaded.barber?.name?.firstName)

        // Applies the loaded message to the initial state first, then Disconnect to that result,
        // so Disconnect acts on a state that holds the barber.
        val disconnecting = DisconnectFromBarber.update(Msg.Disconnect, DisconnectFromBarber.update(loaded, start.state).state)
        @Suppress("UNCHECKED_CAST")
        val msgs = (disconnecting.effects.single().block(this, deps) as Flow<Msg>).toList()
        // The flow must emit success and then the close request, in that order.
        assertEquals(listOf(Msg.DisconnectedSuccessfully, Msg.CloseScreenAfterDisconnection), msgs)
        assertEquals(listOf(DisconnectFromBarber.Output.BarberWasDisconnected), outputs)
        // The stored connection is gone after the disconnection.
        assertNull(personalApp.current())
        database.close()
    }
}
