package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Keeps an agreement prompt only when its prompt is not in excludedPrompts; an empty list keeps
 * every prompt.
 */
internal class GetUpdatedPromptsStatesLambda(
    private val excludedPrompts: ArrayList<AgreementPrompt?>,
) : Lambda<Boolean>(1), Function1<AgreementPromptState, Boolean> {
    override fun invoke(p1: AgreementPromptState): Boolean {
        return p1.prompt !in excludedPrompts
    }
}
