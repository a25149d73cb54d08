/*
 * Slides one child of a frame layout to a full layout width through the fragment's swipe
 * animation, on the side given by the sign of its index minus the other index.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope

class ChildrenFadeAnimation(private val fragment: BookingAgreementPromptsFragment,
                            private val layout: FrameLayout,
                            private val index: Int,
                            private val otherIndex: Int) {
    suspend fun run(scope: CoroutineScope) {
        val view = layout.getChildAt(index)
        val parentWith = layout.width.toFloat()
        val direction = (index - otherIndex).toFloat()
        // For example, index 2 with otherIndex 1 gives +width, and index 0 with otherIndex 1 gives
        // -width. Equal indices give +0.0, so the result is +width.
        val x = Math.copySign(parentWith, direction)
        fragment.animateChildSwipe(scope, view, x, 0f)
    }
}
