/*
 * Calls the update function directly with a one-prompt State and checks the state and effects it
 * returns; no Android runtime is involved. The age prompt is the required kind, so only agreeing
 * changes the state.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Msg
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Output
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.State
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The prompts are answered one at a time, a required one cannot be skipped, and closing tells the flow. */
class BookingAgreementPromptsUpdateTest {

    private val update = BookingAgreementPromptsUpdate()
    private val age = AgreementPrompt.MinimumAge()
    /**
     * The prompt list, the current index 0 and two flags, both false; the second flag is
     * blockUserActions, as the agreed state shows.
     */
    private val start = State(listOf(AgreementPromptState.Pending(age)), 0, false, false)

    @Test
    fun agreeingToTheLastPromptApprovesItAndClosingSendsTheResults() {
        // Skipping a required prompt returns the state unchanged.
        assertEquals(start, update(Msg.OnPromptSkipped(age), start).state)

        val agreed = update(Msg.OnPromptAgreed(age), start).state
        assertEquals(listOf(AgreementPromptState.Approved(age)), agreed.promptStates)
        // After the last prompt is agreed, user actions are blocked, so a second agree leaves the
        // state as it is.
        assertTrue(agreed.blockUserActions)
        assertEquals(agreed, update(Msg.OnPromptAgreed(age), agreed).state)

        val closed = update(Msg.OnDialogClosed, agreed).effects
        assertTrue(BookingAgreementPrompts.Effects.NotifyParent(Output.ApproveResult(agreed.promptStates)) in closed)
        // Closing while the prompt is still pending notifies ClosedWithPendingPrompts instead of
        // the results.
        assertTrue(BookingAgreementPrompts.Effects.NotifyParent(Output.ClosedWithPendingPrompts) in update(Msg.OnDialogClosed, start).effects)
    }
}
