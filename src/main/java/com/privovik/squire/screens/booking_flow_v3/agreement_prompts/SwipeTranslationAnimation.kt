/*
 * Hands a 500 ms translation of one view to the fragment's child translation animation from inside
 * this suspend function.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.View

class SwipeTranslationAnimation(val translation: Float,
                                val view: View,
                                val fragment: BookingAgreementPromptsFragment
) {
    suspend fun run() {
        fragment.animateChildTranslation(view, translation, 500)
    }
}
