/*
 * Drives the pop-up queue's pure update function one step at a time. Each input is wrapped as
 * Msg.InputReceived and paired with the previous step's state, and approvals are read from the
 * SendOutput effects, so no coroutines or Android classes take part.
 */
package com.privovik.pop_up_messages

import android.os.Parcel
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Effects
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Input
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Msg
import com.privovik.pop_up_messages.PopUpMessagesHeadless.Output
import com.privovik.pop_up_messages.PopUpMessagesHeadless.State
import com.privovik.pop_up_messages.data.PopUpMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PopUpMessagesHeadlessTest {

    /**
     * A plain class, so equality is by identity. The name only makes failures readable.
     */
    private class Message(val name: String) : PopUpMessage {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private fun step(state: State, input: Input) = PopUpMessagesHeadless.update(Msg.InputReceived(input), state)

    /**
     * Keeps only the approved messages from the step's effects, in order, and ignores every other
     * effect and output.
     */
    private fun approvals(effects: Set<Any>) =
        effects.filterIsInstance<Effects.SendOutput>().map { it.output }.filterIsInstance<Output.MessageShowingRequestApproved>().map { it.message }

    /** The queue shows one message at a time: the second waits until the first is dismissed. */
    @Test
    fun secondMessageWaitsForTheFirstToBeDismissed() {
        val survey = Message("survey")
        val review = Message("review")

        val first = step(State.Idle, Input.RequestShowingMessage(survey))
        assertEquals(listOf(survey), approvals(first.effects))

        // Survey is still awaiting display, so review queues behind it without being approved.
        val second = step(first.state, Input.RequestShowingMessage(review))
        assertTrue(approvals(second.effects).isEmpty())

        val showing = step(second.state, Input.NotifyApprovedMessageIsShowing(survey))
        assertEquals(State.ShowingMessage(survey, listOf(review)), showing.state)

        // Dismissing survey approves the queued review and leaves the waiting list empty.
        val next = step(showing.state, Input.NotifyShowingMessageDismissed(survey))
        assertEquals(listOf(review), approvals(next.effects))
        assertEquals(State.ApprovingMessage(review, emptyList()), next.state)
    }
}
