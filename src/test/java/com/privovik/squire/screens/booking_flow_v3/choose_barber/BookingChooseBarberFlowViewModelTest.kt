/*
 * Checks the barber step's view model as a relay between its child screens and its parent. The
 * test builds the view model with a listener that records each Output and with a selection Inputs
 * stream that a coroutine collects. It sends one output from the selection screen and one from the
 * unlock screen into onOutput. It then runs the main looper and checks where each went: the
 * selection went up to the parent, and the unlock went down to the selection as an Input.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The barber step's host passes a chosen barber up and an unlocked one down to the selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingChooseBarberFlowViewModelTest {

    /**
     * Filled by the parent listener below, in the order the view model reports outputs.
     */
    private val outputs = mutableListOf<BookingChooseBarberFlow.Output>()
    private val deps = BookingChooseBarberFlow.Deps(
        OptionalArgs.WaitingForArgs, Router(),
        object : BookingChooseBarberFlow.ParentListener {
            // Records every output the view model sends to its parent.
            override fun onOutput(output: BookingChooseBarberFlow.Output) { outputs += output }
        },
        BookingChooseBarberSelection.Inputs(),
    )
    /**
     * Receives deps, so it writes to the same listener and selection Inputs that the test reads.
     */
    private val viewModel = BookingChooseBarberFlowViewModel(SavedStateHandle(), deps)
    private val barber = Barber(
        "barber-3", 3, Name("Lena", "Park"), null, emptyList(), null, null,
        true, false, 0, 30, true, true, false, false,
    )

    @Test
    fun aSelectedBarberGoesUpAndAnUnlockedOneGoesDownToTheSelection() {
        val inputs = mutableListOf<BookingChooseBarberSelection.Input>()
        // With Unconfined, launch starts collect right away on this thread, so the collector is
        // subscribed before the onOutput calls below.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { deps.selectionInputs.collect { inputs += it } }

        viewModel.onOutput(BookingChooseBarberSelection.Output.OnBarberItemSelected(barber))
        viewModel.onOutput(BookingChooseBarberUnlock.Output.UnlockBarber(barber))
        // Runs anything the view model queued on the main looper, so both outputs are handled
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        // Stops the collect loop, which would otherwise wait for more inputs after the test ends.
        collector.cancel()

        assertEquals(listOf(BookingChooseBarberFlow.Output.OnBarberItemSelected(barber)), outputs)
        // The unlock reaches the selection as the barber's id, "barber-3", not as the Barber
        // object.
        assertEquals(listOf(BookingChooseBarberSelection.Input.OnBarberUnlocked("barber-3")), inputs)
    }
}
