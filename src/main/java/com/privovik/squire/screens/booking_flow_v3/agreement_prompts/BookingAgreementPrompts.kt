/*
 * Sets out an MVU screen for agreement prompts: its injected dependencies, parcelable state,
 * messages and outputs for a parent screen. Messages report agreeing to or skipping a prompt,
 * closing the dialog and the end of the item-switch animation. The NotifyParent effect passes an
 * Output to the injected ParentListener.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.os.Parcelable

import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.data.BookingAgreementPromptsArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState

import navigation.Router

import javax.inject.Inject

import kotlinx.parcelize.Parcelize

object BookingAgreementPrompts {

    class Deps @Inject constructor(
        val args: BookingAgreementPromptsArgs,
        val router: Router,
        val parentListener: ParentListener
    )

    interface ParentListener {
        fun onOutput(output: Output)
    }

    sealed class Output {
        data class ApproveResult(
            val result: List<AgreementPromptState>
        ) : Output()

        object ClosedWithPendingPrompts : Output()
    }

    @Parcelize
    data class State(
        val promptStates: List<AgreementPromptState>,
        val currentIndex: Int,
        val blockUserActions: Boolean,
        val collapseDialog: Boolean
    ) : Parcelable {
        /**
         * Declared in the class body, so it is recomputed from promptStates whenever a State is
         * built, and equals, copy and parcelling ignore it.
         */
        val stateIds = ArrayList(promptStates.map { it.prompt })
        /**
         * True when at least one prompt is still Pending; an empty list gives false.
         */
        val hasPendingPrompts = promptStates.any { it is AgreementPromptState.Pending }
    }

    sealed class Msg {
        data class OnPromptAgreed(
            val prompt: AgreementPrompt
        ) : Msg()

        data class OnPromptSkipped(
            val prompt: AgreementPrompt
        ) : Msg()

        object OnDialogClosed : Msg()

        object CurrentItemSwitchAnimationFinished : Msg()
    }

    object Effects {
        data class NotifyParent(private val output: Output) : Effekt<Deps, Msg> by (Effekt {
            it.parentListener.onOutput(output)
        })
    }

    // Swaps in the given state for the entry that belongs to the same prompt.
    fun replacePromptState(
        list: List<AgreementPromptState>,
        state: AgreementPromptState
    ): ArrayList<AgreementPromptState> {
        // Entries are matched by prompt equality, so every entry with that prompt is replaced. If
        // nothing matches, the result equals the input. Example: [A pending, B pending] with a new
        // state for B gives [A pending, new B].
        return list.mapTo(ArrayList(list.size)) { current ->
            if (current.prompt == state.prompt) {
                state
            } else {
                current
            }
        }
    }
}
