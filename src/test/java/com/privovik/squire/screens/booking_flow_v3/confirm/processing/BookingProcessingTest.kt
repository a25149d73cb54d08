/*
 * Steps the booking processing screen through its messages under the Robolectric runner. A
 * finished input first schedules a delayed result. The result then reaches the view as a one-shot
 * animation event. When that animation ends, the screen sets its UiState and may notify the
 * parent. Events are read with getContentIfNotHandled, which hands out their content once.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import com.privovik.resources.Text
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.ProcessingResult
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.State
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.UiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the processing screen shows the end of placing a booking and when it may be left. */
@RunWith(RobolectricTestRunner::class)
class BookingProcessingTest {

    /**
     * A failure with resource id 1 and empty plain text; only its type matters for reaching the
     * Error state.
     */
    private val failed = ProcessingResult.ProcessingFailed(Text.ResText(1), Text.PlainText.EMPTY)

    @Test
    fun aFinishedBookingIsShownThenTheParentIsTold() {
        val input = BookingProcessing.Input.ProcessingFinished(ProcessingResult.ProcessingSucceeded)
        val waiting = BookingProcessing.update(Msg.HandleInput(input), State())
        // A finished input shows nothing yet; it only asks for the result to be delayed.
        assertTrue(waiting.effects.single() is BookingProcessing.Effects.DelayProcessingResult)

        val shown = BookingProcessing.update(Msg.HandleProcessingResult(ProcessingResult.ProcessingSucceeded), waiting.state)
        // The delayed result reaches the view as a one-shot event whose content is the result
        // itself.
        assertEquals(ProcessingResult.ProcessingSucceeded, shown.state.loadingToResultAnimEvent!!.getContentIfNotHandled())

        val done = BookingProcessing.update(Msg.OnLoadingToResultAnimFinished(ProcessingResult.ProcessingSucceeded), shown.state)
        assertEquals(UiState.Succeeded, done.state.uiState)
        // The parent is notified with a delay of 0L once the success animation has finished.
        assertEquals(
            BookingProcessing.Effects.NotifyParent(0L, BookingProcessing.Output.ProcessingSucceeded),
            done.effects.single()
        )
    }

    @Test
    fun onlyAFailedBookingCanBeLeft() {
        // While the screen is still processing, back sets no back-animation event, so the screen
        // can't be left.
        assertNull(BookingProcessing.update(Msg.OnBackClicked, State()).state.backAnimEvent)

        // Starting from a fresh State shows that the Error UiState depends only on the
        // animation-finished message carrying a failure.
        val error = BookingProcessing.update(Msg.OnLoadingToResultAnimFinished(failed), State()).state
        assertEquals(UiState.Error, error.uiState)
        val leaving = BookingProcessing.update(Msg.OnBackClicked, error).state
        assertEquals(Unit, leaving.backAnimEvent!!.getContentIfNotHandled())
        // The end of the back animation yields two effects; their kinds are not checked here.
        assertEquals(2, BookingProcessing.update(Msg.OnBackAnimFinished, leaving).effects.size)
    }
}
