/*
 * Runs the fragment's child-swipe animation on a container, passing 0.0f and 1.0f as its two
 * values.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.showChildSwipeAnimation(fragment: BookingAgreementPromptsFragment, container: View) {
    with(fragment) {
        animateChildSwipe(container, 0.0f, 1.0f)
    }
}
