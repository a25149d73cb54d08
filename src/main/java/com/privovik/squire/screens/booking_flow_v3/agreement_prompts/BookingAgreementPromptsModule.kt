/*
 * Toothpick module that binds BookingAgreementPromptsArgs to the fragment's promptsArgs instance,
 * so injected code receives exactly those arguments.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.data.BookingAgreementPromptsArgs
import toothpick.config.Module

class BookingAgreementPromptsModule(fragment: BookingAgreementPromptsFragment) :
    Module() {
    init {
        bind(BookingAgreementPromptsArgs::class.java)
            .toInstance(fragment.promptsArgs)
    }
}
