/*
 * Callback that dispatches OnDialogClosed to its fragment each time it is invoked.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

internal class ViewCreatedDialogClosed(private val fragment: BookingAgreementPromptsFragment) : () -> Unit {
    override fun invoke() {
        fragment.dispatch(BookingAgreementPrompts.Msg.OnDialogClosed)
    }
}
