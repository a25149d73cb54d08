/*
 * Runs BookingAgreementPromptsViewModel with two pending prompts, a minimum age of 21 and an email
 * consent for "Uptown", and collects what it hands its parent listener. send dispatches each
 * message and idles the main looper after it, so each message's effects run before the next. Each
 * test compares the whole list of outputs.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Msg
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Output
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.data.BookingAgreementPromptsArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookingAgreementPromptsTest {

    private val age = AgreementPrompt.MinimumAge(21)
    private val email = AgreementPrompt.ConsentEmail("Uptown")
    private val outputs = mutableListOf<Output>()

    private fun viewModel() = BookingAgreementPromptsViewModel(
        SavedStateHandle(),
        BookingAgreementPrompts.Deps(
            BookingAgreementPromptsArgs(listOf(AgreementPromptState.Pending(age), AgreementPromptState.Pending(email))),
            Router(),
            object : BookingAgreementPrompts.ParentListener {
                override fun onOutput(output: Output) { outputs += output }
            },
        ),
    )

    private fun BookingAgreementPromptsViewModel.send(vararg msgs: Msg) = msgs.forEach {
        dispatch(it)
        // Without this idle, effects posted to the main looper would still be pending when the
        // next message or assertion runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun answeringEveryPromptHandsTheAnswersToTheParentOnClose() {
        viewModel().send(
            Msg.OnPromptAgreed(age), Msg.CurrentItemSwitchAnimationFinished,
            Msg.OnPromptSkipped(email), Msg.CurrentItemSwitchAnimationFinished,
            Msg.OnDialogClosed,
        )
        // The results keep the prompts' order: the age one approved, the email one skipped.
        assertEquals(
            listOf(Output.ApproveResult(listOf(AgreementPromptState.Approved(age), AgreementPromptState.Skipped(email)))),
            outputs,
        )
    }

    /** A required prompt can't be skipped, so closing then reports it as still pending. */
    @Test
    fun aRequiredPromptStaysPendingWhenSkipped() {
        // No animation message is needed: the skipped age prompt stays current and pending.
        viewModel().send(Msg.OnPromptSkipped(age), Msg.OnDialogClosed)
        assertEquals(listOf<Output>(Output.ClosedWithPendingPrompts), outputs)
    }
}
