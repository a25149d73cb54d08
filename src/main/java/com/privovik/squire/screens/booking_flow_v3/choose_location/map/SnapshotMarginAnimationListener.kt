package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.ValueAnimator
import android.widget.FrameLayout
import rounding.FloatToIntRounder

/**
 * Scales all four margins of the snapshot container by the animated value. For example, 0.5 with
 * marginTop 40 gives 20, and 0 removes every margin.
 */
class SnapshotMarginAnimationListener(
    private val fragment: BookingMapFragment,
    private val marginStart: Int,
    private val marginEnd: Int,
    private val marginTop: Int,
    private val marginBottom: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float

        val parent = fragment.binding.mapSnapshotContainer

        val parentParams = parent.layoutParams as FrameLayout.LayoutParams

        parentParams.setMarginStart(
            FloatToIntRounder.round(marginStart * value)
        )
        parentParams.setMarginEnd(
            FloatToIntRounder.round(marginEnd * value)
        )
        parentParams.topMargin = FloatToIntRounder.round(marginTop * value)
        parentParams.bottomMargin = FloatToIntRounder.round(marginBottom * value)
        // Reassigning layoutParams triggers a new layout pass, so the changed margins take effect.
        parent.layoutParams = parentParams
    }
}
