/*
 * Feeds each animated integer from a ValueAnimator into the bottom padding of the fragment's
 * services list, so the list's bottom inset follows the animation frame by frame.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.animation.ValueAnimator
import androidx.core.view.updatePadding

class ChooseServiceListPaddingListener(
    private val fragment: BookingChooseServiceFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(fragment.binding.servicesList) {
            updatePadding(bottom = (animation.animatedValue as Int))
        }
    }
}
