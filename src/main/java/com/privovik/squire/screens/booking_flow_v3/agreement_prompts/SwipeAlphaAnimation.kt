/*
 * Hands a 300 ms alpha animation of one view to the fragment.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.View

class SwipeAlphaAnimation(val alpha: Float,
                          val view: View,
                          val fragment: BookingAgreementPromptsFragment) {
    suspend fun run() {
        // Targets above 0.9 pass 200 as the last argument, and all other targets pass 0.
        fragment.animateChildAlpha(view, alpha, 300, if (alpha > 0.9) 200 else 0)
    }
}
