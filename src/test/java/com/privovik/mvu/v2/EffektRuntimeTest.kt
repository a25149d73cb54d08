/*
 * Exercises the Effekt runtime in two ways. First, the pop-up queue feature is wired through
 * EffektStandaloneFeature on named single-thread dispatchers, and one input is followed from its
 * shared flow through update to an output, with a check of which thread calls the listeners.
 * Second, a bare counter runtime on Unconfined dispatchers shows that a throttled message sent
 * within THROTTLE_WINDOW_MS of an accepted one never reaches update.
 */
package com.privovik.mvu.v2

import android.os.Parcel
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.presentation.standalone.EffektStandaloneFeature
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Effects
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Input
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Output
import com.privovik.pop_up_messages.PopUpMessagesHeadless.State
import com.privovik.pop_up_messages.data.PopUpMessage
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EffektRuntimeTest {

    private object Survey : PopUpMessage {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * Each call makes a new single-thread executor whose thread carries the given name, so
     * Thread.currentThread().name reveals which dispatcher ran the code.
     */
    private fun thread(name: String) = Executors.newSingleThreadExecutor { Thread(it, name) }.asCoroutineDispatcher()

    /** The pop-up queue's input subscription runs on main, and the input it sends back approves the message. */
    @Test
    fun anEffectRunsOnItsDispatcherAndSendsItsMessageBack() = runBlocking {
        val deps = PopUpMessagesHeadless.Deps(PopUpMessagesHeadless.Inputs(), PopUpMessagesHeadless.Outputs())
        // The same io dispatcher fills both the second and the third slot.
        val io = thread("test-io")
        val feature = EffektStandaloneFeature(
            Upd(State.Idle, Effects.SubscribeToInputs),
            PopUpMessagesHeadless::update,
            deps,
            DispatchersHolderImpl(thread("test-main"), io, io)
        )
        var sentOn: String? = null
        feature.runtime.listeners.add { sentOn = Thread.currentThread().name }
        // UNDISPATCHED makes first() start collecting right away, before any input is emitted, so
        // the approval output cannot go out ahead of its collector.
        val output = async(start = CoroutineStart.UNDISPATCHED) { deps.outputs.first() }

        withTimeout(5000) {
            // Waits until the feature's SubscribeToInputs effect is collecting. An input emitted
            // earlier would reach no collector.
            deps.inputs.subscriptionCount.first { it > 0 }
            deps.inputs.emit(Input.RequestShowingMessage(Survey))
            assertEquals(Output.MessageShowingRequestApproved(Survey), output.await())
        }
        assertEquals(State.ApprovingMessage(Survey, emptyList()), feature.runtime.state)
        // Listeners run on the main dispatcher even though the input arrived from the test's own
        // thread.
        assertEquals("test-main", sentOn)
        feature.runtime.cancel()
    }

    /** A message that can be throttled, as the app's buttons send. */
    class Tap : CanBeThrottledByTimestampMsg()

    @Test
    fun aSecondTapWithinTheWindowIsDropped() {
        /**
         * State is an Int that starts at 0, and each Tap that gets through adds one. The handler
         * rethrows, so a failure surfaces in the test, and Unconfined runs each send to completion
         * inside the call, so state can be read straight after.
         */
        val runtime = EffektRuntime<Int, Tap, Unit>(
            { Upd(0) },
            { _, taps -> Upd(taps + 1) },
            Unit,
            CoroutineExceptionHandler { _, e -> throw e },
            DispatchersHolderImpl(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        )

        runtime.send(Tap())
        runtime.send(Tap())
        /**
         * Both taps share one clock value: the first counts and the second is dropped, giving 1.
         */
        assertEquals(1, runtime.state)

        /**
         * Advancing the clock by exactly the window lets the third tap count (state 2), so a tap
         * arriving exactly THROTTLE_WINDOW_MS later is accepted.
         */
        ShadowSystemClock.advanceBy(Duration.ofMillis(EffektRuntime.THROTTLE_WINDOW_MS))
        runtime.send(Tap())
        assertEquals(2, runtime.state)
        runtime.cancel()
    }
}
