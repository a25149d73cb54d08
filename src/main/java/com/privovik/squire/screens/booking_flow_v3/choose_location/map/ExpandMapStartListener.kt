/*
 * Animator listener that makes the map interactive and fades the title out as the animation
 * starts. It undoes what the minimize path does after its animation, and its other callbacks do
 * nothing.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.Animator

class ExpandMapStartListener(
    val fragment: BookingMapFragment
): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fragment.setMapInteractive(true)
        BookingMapFragment.animateTitleAlpha(fragment, false)
    }
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
