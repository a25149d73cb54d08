/*
 * Sets each margin of the snapshot container to its target scaled by the animator's current float
 * value, so animating from 0 to 1 grows the margins from none to full; for example, marginStart 24
 * at value 0.25 gives 6.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.ValueAnimator
import android.widget.FrameLayout
import kotlin.math.roundToInt

class SnapshotMarginAnimationListener(
    private val fragment: BookingMapFragment,
    private val marginStart: Int,
    private val marginEnd: Int,
    private val marginTop: Int,
    private val marginBottom: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float

        val parent = fragment.binding.onMapSnapshotContainerLayout

        val parentParams = parent.layoutParams as FrameLayout.LayoutParams

        parentParams.setMarginStart(
            (marginStart * value).roundToInt()
        )
        parentParams.setMarginEnd(
            (marginEnd * value).roundToInt()
        )
        parentParams.topMargin = (marginTop * value).roundToInt()
        parentParams.bottomMargin = (marginBottom * value).roundToInt()
        // Reassigning layoutParams makes the view request a new layout, so the changed margins
        // take effect on this frame.
        parent.layoutParams = parentParams
    }
}
