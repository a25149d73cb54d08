/*
 * Turns a click on a prompt's view into a message for the fragment. Action 0 dispatches an agreed
 * message for the held prompt, and every other value dispatches a skipped message.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.View
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt

class AgreementPromptClickListener(
    val fragment: BookingAgreementPromptsFragment,
    val prompt: AgreementPrompt, val action: Int
) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Only 0 counts as approval, so unknown or negative action codes fall through to the
            // skip branch.
            0/*approve*/ -> {
                fragment.dispatch(
                    BookingAgreementPrompts.Msg.OnPromptAgreed(
                        prompt
                    )
                )
            }
            else -> {
                fragment.dispatch(
                    BookingAgreementPrompts.Msg.OnPromptSkipped(
                        prompt
                    )
                )
            }
        }
    }
}
