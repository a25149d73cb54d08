/*
 * Drives two pure update functions by hand and carries effects between them:
 * PopUpMessagesHeadless.update for the shared pop-up queue, and
 * ApptReviewsHeadlessViewModel.update for the review pop-up. The queue receives the review
 * message, then the survey. The OnPopUpMessageShown effects from the reviews update are fed back
 * as NotifyApprovedMessageIsShowing inputs, which moves the queue to ShowingMessage. A
 * ResetApprovedMessage must then approve nothing, and only the dismissal approves the survey.
 */
package com.privovik.squire.screens.appt_reviews.headless

import android.app.Application
import android.os.Parcel
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.pop_up_messages.data.PopUpMessage
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.Msg
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.State
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewPopUpMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The review pop-up, once approved, holds the pop-up queue while the reviews screen is open: a
 * survey queued behind it waits past the approval timeout and is approved only when the reviews
 * are dismissed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApptReviewsHeadlessQueueTest {

    /**
     * As a plain class it equals only itself, so the queue assertions match this exact instance.
     */
    private class Survey : PopUpMessage {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * Wraps an input in InputReceived and runs one update step. Callers keep the returned state to
     * chain the next step.
     */
    private fun queue(state: PopUpMessagesHeadless.State, input: PopUpMessagesHeadless.Input) =
        PopUpMessagesHeadless.update(PopUpMessagesHeadless.Msg.InputReceived(input), state)

    /**
     * Collects the messages approved by one step: the outputs of SendOutput effects that are
     * MessageShowingRequestApproved, in effect order.
     */
    private fun approvals(upd: com.privovik.mvu.v2.Upd<PopUpMessagesHeadless.State, *, *>) =
        upd.effects.filterIsInstance<PopUpMessagesHeadless.Effects.SendOutput>().map { it.output }
            .filterIsInstance<PopUpMessagesHeadless.Output.MessageShowingRequestApproved>().map { it.message }

    @Test
    fun approvedReviewPopUpHoldsTheQueueUntilDismissed() {
        val survey = Survey()
        var popUps = queue(PopUpMessagesHeadless.State.Idle, PopUpMessagesHeadless.Input.RequestShowingMessage(ApptReviewPopUpMessage)).state
        // Requested while the review message is already pending, so the survey waits behind it, as
        // the ShowingMessage assertion shows.
        popUps = queue(popUps, PopUpMessagesHeadless.Input.RequestShowingMessage(survey)).state

        val reviews = ApptReviewsHeadlessViewModel.update(
            Msg.ShowApptReviewsPopUp(ApptReviewPopUpMessage),
            State(State.Status.RequestingApptReviews(emptyList())),
        )
        // Each OnPopUpMessageShown effect becomes one queue input. If the reviews update emitted
        // none, the queue would not reach ShowingMessage and the next assertion fails.
        reviews.effects.filterIsInstance<SharedPopUpMessagesEffects.OnPopUpMessageShown<*, *>>().forEach {
            popUps = queue(popUps, PopUpMessagesHeadless.Input.NotifyApprovedMessageIsShowing(it.message)).state
        }
        assertEquals(PopUpMessagesHeadless.State.ShowingMessage(ApptReviewPopUpMessage, listOf(survey)), popUps)

        // The reset is sent directly for the review message, as the approval timeout would send
        // it. While that message is showing, no other message may be approved.
        val timedOut = PopUpMessagesHeadless.update(PopUpMessagesHeadless.Msg.ResetApprovedMessage(ApptReviewPopUpMessage), popUps)
        assertTrue(approvals(timedOut).isEmpty())

        // The dismissal is applied to the state after the reset, so the survey must have stayed
        // queued through it.
        val dismissed = queue(timedOut.state, PopUpMessagesHeadless.Input.NotifyShowingMessageDismissed(ApptReviewPopUpMessage))
        assertEquals(listOf(survey), approvals(dismissed))
    }
}
