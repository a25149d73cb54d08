/*
 * Feeds each ValueAnimator frame into a CardBorderLayout, with mode choosing the target: 0 sets
 * all four margins of the border view, 1 sets the background drawable's stroke width, and any
 * other value sets its stroke color. The animated value must be an Int, Float or Int color to
 * match, or the cast throws.
 */
package com.privovik.squireui.widgets

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class CardBorderAnimationListener(
    private val layout: CardBorderLayout,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {

        when (mode) {
            // update margins
            0 -> {
                val value = (animation.animatedValue as Int)
                // Assigning layoutParams back, rather than only changing the existing object,
                // makes the view request a new layout with the new margins.
                layout.borderView.layoutParams =
                    (layout.borderView.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.setMargins(value, value, value, value)
                    }
            }

            // update stroke width
            1 -> {
                layout.bgShapeDrawable.apply {
                    strokeWidth = animation.animatedValue as Float
                }
            }

            // set color
            else -> {
                layout.bgShapeDrawable.apply { strokeColor = android.content.res.ColorStateList.valueOf(animation.animatedValue as Int) }
            }
        }
    }
}
