/*
 * Animator listener whose end callback fades the controls in, dispatches OnMapExpanded and calls
 * applyMapState with true.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.Animator

class ExpandMapEndListener(
    val fragment: BookingMapFragment
): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Android also calls this after a cancel, so this work runs even when the animation is
     * cancelled.
     */
    override fun onAnimationEnd(animation: Animator) {
        BookingMapFragment.animateControlsAlpha(fragment, true)
        fragment.dispatch(BookingMap.Msg.OnMapExpanded)
        BookingMapFragment.applyMapState(fragment, true)
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
