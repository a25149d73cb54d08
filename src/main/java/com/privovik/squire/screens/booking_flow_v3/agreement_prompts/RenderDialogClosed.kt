/*
 * Callback that dispatches OnDialogClosed to the fragment it was built with, on each invocation.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

internal class RenderDialogClosed(private val fragment: BookingAgreementPromptsFragment) : () -> Unit {
    override fun invoke() {
        fragment.dispatch(BookingAgreementPrompts.Msg.OnDialogClosed)
    }
}
