/*
 * Checks the private-barber code flow through BookingChooseBarberUnlock's update and its
 * validation effect against StandInServer. barbers() builds a real BarbersRepository over the
 * app's Retrofit setup. enter() loads barber "barber-3" from that repository and types a code with
 * OnCodeUpdated. It then sends OnValidate, runs the single effect that comes back, and feeds its
 * answer Msg into update. Order matters: validation needs the typed code in the state, and the
 * effect needs deps that hold the same repository.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.app.Application
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.getOrThrow
import android.content.Context
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.barbers.storage.UnlockedBarbersMemoryCache
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A private barber's access code, checked by the backend stand-in that holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingChooseBarberUnlockTest {

    /**
     * Started and stopped around each test by the JUnit rule, so each test gets a fresh server.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    /** The app's Retrofit against the stand-in; the barber caches are not read on this path. */
    private fun barbers(): BarbersRepository {
        // Set before the client and Retrofit objects are created, so everything built below comes
        // after the server address is in place.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("barbers", Context.MODE_PRIVATE)
        val client = OkHttpClient.Builder().addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator())).build()
        val api = RetrofitFlagshipV3Provider(client, EnvironmentProvider("production", prefs).get(), MoshiProvider().get()).get()
            .create(BarbersV3Api::class.java)
        // A dynamic proxy that implements both DAO interfaces and answers every method call with
        // null.
        val noCache = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarbersQueryDao::class.java, BarbersSyncDao::class.java)) { _, _, _ -> null }
        // The single proxy object is cast to each interface it implements.
        return BarbersRepository(api, noCache as BarbersQueryDao, noCache as BarbersSyncDao, UnlockedBarbersMemoryCache())
    }

    /** Types [code], validates it and feeds the server's answer back into the update. */
    private fun enter(code: String): State = runBlocking {
        val barbers = barbers()
        // Fetches the barber through the same repository the effect will use. getOrThrow fails the
        // test if the server does not return "barber-3".
        val barber = barbers.getBarber("barber-3").getOrThrow()
        val deps = BookingChooseBarberUnlock.Deps(
            Router(), BookingChooseBarberUnlockArgs(barber), barbers, ErrorDelegate(), AlertShower.Inputs(),
            object : BookingChooseBarberUnlock.ParentListener {
                override fun onOutput(output: BookingChooseBarberUnlock.Output) = Unit
            },
        )
        // Starts idle with an empty code. "LP", null and false are fixed starting values for the
        // other fields.
        var state = State(barber, "LP", null, State.CodeState.Idle(""), false)
        // Only the returned state is kept; any effects of typing are not run.
        state = BookingChooseBarberUnlock.update(Msg.OnCodeUpdated(code), state).state
        // Validation is requested on the state that already holds the typed code.
        val validate = BookingChooseBarberUnlock.update(Msg.OnValidate, state)
        // single() requires exactly one effect. Running its block calls the server with deps and
        // gives back the answer as a Msg.
        val answer = validate.effects.single().block(this, deps) as Msg
        // Applying the answer to the state after validation gives the final CodeState.
        BookingChooseBarberUnlock.update(answer, validate.state).state
    }

    @Test
    fun theRightCodeUnlocks() {
        // Unlocked carries the code that was accepted.
        assertEquals(State.CodeState.Unlocked("2468"), enter("2468").codeState)
    }

    @Test
    fun aWrongCodeShowsTheError() {
        // Incorrect carries the rejected code, so the screen can show what was typed.
        assertEquals(State.CodeState.Incorrect("1357"), enter("1357").codeState)
    }

    /** Validation runs only on a typed, idle code: an empty one sends nothing to the server. */
    @Test
    fun anEmptyCodeIsNotChecked() = runBlocking {
        // The barber is still fetched from the server, because State needs one.
        val barber = barbers().getBarber("barber-3").getOrThrow()
        val state = State(barber, "LP", null, State.CodeState.Idle(""), false)
        // An empty effect set means no validation request is made.
        assertTrue(BookingChooseBarberUnlock.update(Msg.OnValidate, state).effects.isEmpty())
    }
}
