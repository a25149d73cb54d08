package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingAgreements
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Keeps an agreement prompt only when its prompt is not in excludedPrompts; an empty list keeps
 * every prompt.
 */
internal class GetUpdatedPromptsStatesLambda(
    private val excludedPrompts: ArrayList<AgreementPrompt?>,
) : Lambda<Boolean>(1), Function1<AgreementPromptState, Boolean> {
    override fun invoke(promptState: AgreementPromptState): Boolean {
        return promptState.prompt !in excludedPrompts
    }
}

/**
 * The prompts the consent config shows at [shopName] (its `showPrompt` flags), pending until
 * answered; answers already given stay, and a prompt the config doesn't show is left out.
 */
internal fun getUpdatedPromptsStates(agreements: BookingAgreements, shopName: String): List<AgreementPromptState> {
    val email = AgreementPrompt.ConsentEmail(shopName)
    val phone = AgreementPrompt.ConsentPhone(shopName)
    val excludedPrompts = arrayListOf<AgreementPrompt?>(
        email.takeUnless { agreements.config.consentEmail },
        phone.takeUnless { agreements.config.consentPhone },
    )
    val promptsStates = agreements.promptsStates ?: listOf(email, phone).map { AgreementPromptState.Pending(it) }
    return promptsStates.filter(GetUpdatedPromptsStatesLambda(excludedPrompts)::invoke)
}
