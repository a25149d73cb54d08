package com.privovik.mvu.v2

import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EffektRuntimeTest {

    /** A feature in the app's shape: a tap counter that loads a name on the io dispatcher. */
    object Counter {
        data class State(val taps: Int = 0, val name: String? = null)

        sealed interface Msg {
            object Load : Msg
            data class Loaded(val name: String) : Msg
            class Tap : CanBeThrottledByTimestampMsg(), Msg
        }

        class Deps(val loadName: () -> String)

        object LoadName : Effekt<Deps, Msg> by Effekt.on.io({ dispatch ->
            dispatch(Msg.Loaded(loadName() + "@" + Thread.currentThread().name))
        })

        fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
            Msg.Load -> state withEffect LoadName
            is Msg.Loaded -> Upd(state.copy(name = msg.name))
            is Msg.Tap -> Upd(state.copy(taps = state.taps + 1))
        }
    }

    private val io = Executors.newSingleThreadExecutor { Thread(it, "test-io") }.asCoroutineDispatcher()

    private fun runtime() = EffektRuntime<Counter.State, Counter.Msg, Counter.Deps>(
        { Upd(Counter.State()) },
        Counter::update,
        Counter.Deps { "barber" },
        CoroutineExceptionHandler { _, e -> throw e },
        DispatchersHolderImpl(Dispatchers.Unconfined, io, Dispatchers.Unconfined)
    )

    @Test
    fun anEffectRunsOnItsDispatcherAndSendsItsMessageBack() {
        val runtime = runtime()
        val loaded = CountDownLatch(1)
        runtime.listeners.add { if (it.name != null) loaded.countDown() }

        runtime.send(Counter.Msg.Load)

        assertTrue(loaded.await(5, TimeUnit.SECONDS))
        assertEquals("barber@test-io", runtime.state.name)
        runtime.cancel()
    }

    @Test
    fun aSecondTapWithinTheWindowIsDropped() {
        val runtime = runtime()

        runtime.send(Counter.Msg.Tap())
        runtime.send(Counter.Msg.Tap())
        assertEquals(1, runtime.state.taps)

        ShadowSystemClock.advanceBy(Duration.ofMillis(EffektRuntime.THROTTLE_WINDOW_MS))
        runtime.send(Counter.Msg.Tap())
        assertEquals(2, runtime.state.taps)
        runtime.cancel()
    }
}
