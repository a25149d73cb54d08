package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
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
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The passcode screen's update and its validation effect through BarbersRepository against the
 * backend stand-in (barber-3 of shop-1 asks for a passcode).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingChooseBarberUnlockTest {

    private val server = BackendServer(0).apply { start() }
    private val outputs = mutableListOf<BookingChooseBarberUnlock.Output>()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("squire.apiBaseUrl")
    }

    private suspend fun deps(): BookingChooseBarberUnlock.Deps {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("unlock", Context.MODE_PRIVATE)
        val environment = EnvironmentProvider("production", prefs).get()
        val client = OkHttpClient.Builder().addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator())).build()
        val api = RetrofitFlagshipV3Provider(client, environment, MoshiProvider().get()).get().create(BarbersV3Api::class.java)
        val repository = BarbersRepository(api, NoCache, NoCache, UnlockedBarbersMemoryCache())
        val barber = repository.getBarbersByShopIdOrdered("shop-1").first { !it.isLoading }.content!!.single { it.id == "barber-3" }
        return BookingChooseBarberUnlock.Deps(
            Router(), BookingChooseBarberUnlockArgs(barber), repository, ErrorDelegate(), AlertShower.Inputs(),
            object : BookingChooseBarberUnlock.ParentListener {
                override fun onOutput(output: BookingChooseBarberUnlock.Output) { outputs += output }
            },
        )
    }

    /** Types [code], asks for validation and runs the validation effect the update asks for. */
    private suspend fun validate(deps: BookingChooseBarberUnlock.Deps, code: String): Pair<State, Msg> {
        val start = State(deps.args.barber, "LP", null, State.CodeState.Idle(""), false)
        val typed = BookingChooseBarberUnlock.update(Msg.OnCodeUpdated(code), start).state
        val validating = BookingChooseBarberUnlock.update(Msg.OnValidate, typed)
        assertEquals(State.CodeState.Loading(code), validating.state.codeState)
        val effect = validating.effects.single() as BookingChooseBarberUnlock.Effects.ValidateCode
        return validating.state to (runBlocking { effect.block(this, deps) } as Msg)
    }

    @Test
    fun theRightPasscodeUnlocksTheBarberAndHandsItToTheParentOnClose() = runBlocking {
        val deps = deps()
        val (loading, result) = validate(deps, "2468")
        assertEquals(Msg.CodeValidationSuccess, result)

        val unlocked = BookingChooseBarberUnlock.update(result, loading)
        assertEquals(State.CodeState.Unlocked("2468"), unlocked.state.codeState)
        val closing = BookingChooseBarberUnlock.update(Msg.CloseScreen, unlocked.state)
        assertTrue(closing.state.closeScreen)
        closing.effects.forEach { it.block(this, deps) }
        assertEquals(listOf(BookingChooseBarberUnlock.Output.UnlockBarber(deps.args.barber)), outputs)
    }

    @Test
    fun aWrongPasscodeIsShownAsIncorrectAndThenCleared() = runBlocking {
        val (loading, result) = validate(deps(), "1111")
        assertEquals(Msg.CodeValidationIncorrect, result)

        val incorrect = BookingChooseBarberUnlock.update(result, loading)
        assertEquals(State.CodeState.Incorrect("1111"), incorrect.state.codeState)
        assertEquals(setOf(BookingChooseBarberUnlock.Effects.ResetIncorrectStateWithDelay), incorrect.effects)
        assertEquals(State.CodeState.Idle(""), BookingChooseBarberUnlock.update(Msg.ResetIncorrectStateOnlyCode, incorrect.state).state.codeState)
    }

    private object NoCache : BarbersQueryDao, BarbersSyncDao {
        override suspend fun findAggregatedByShopId(shopId: String): List<BarberAggregated> = emptyList()
        override suspend fun findAggregatedById(id: String): BarberAggregated? = null
        override suspend fun insertBarbers(entities: List<BarberEntity>) = Unit
        override suspend fun insertServices(services: List<BarberInstagramPhotoEntity>) = Unit
        override suspend fun getBarberIdsByShop(shopId: String): List<String> = emptyList()
    }
}
