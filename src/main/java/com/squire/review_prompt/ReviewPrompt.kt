package com.squire.review_prompt

import android.os.Parcelable
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import kotlinx.parcelize.Parcelize
import reviewprompt.ReviewPromptReducer
import reviewprompt.ReviewResult

/**
 * The prompt that asks the customer, after a booking, whether they love the app or think it needs
 * work. Its messages are the customer's answers.
 */
object ReviewPrompt {

    /**
     * [result] is the first answer given; [resultEvent] is raised by every answer.
     */
    @Parcelize
    class State(
        @JvmField val result: ReviewResult? = null,
        @JvmField val resultEvent: Event<ParcelableUnit>? = null
    ) : Parcelable

    /** What closes the prompt. */
    fun interface Dialog {
        fun dismiss()
    }

    /**
     * [helper] is the app's in-app review helper, which the app's effects know the type of.
     */
    class Deps(
        @JvmField val dialog: Dialog,
        @JvmField val helper: Any
    )

    /**
     * Only the first answer is acted on, with the effect that [effectOf] gives for it; a later
     * answer, while the prompt closes, changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun update(
        msg: ReviewResult,
        state: State,
        effectOf: (ReviewResult) -> Effekt<Deps, ReviewResult>
    ): Upd<State, ReviewResult, Deps> {
        val next = ReviewPromptReducer.invoke(state, msg).state as State
        return if (state.result == null) Upd(next, effectOf(msg)) else Upd(next)
    }
}
