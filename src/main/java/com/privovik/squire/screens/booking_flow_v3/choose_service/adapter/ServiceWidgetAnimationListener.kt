/*
 * Applies each frame of a ValueAnimator to one part of a ServiceWidget, chosen by the mode fixed
 * at construction. Modes 0 and 4 set the widget's own height, 1 and 5 set the details view height,
 * 2 and 6 set the badge view height, and 3 or any other value tints the icon. Every branch casts
 * animatedValue to Int, so the animator must produce Int values.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.view.ViewGroup

// The mode selects which view (and whether its height or tint) the animated value drives.
class ServiceWidgetAnimationListener(
    val widget: ServiceWidget,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val widget = widget
        when (mode) {
            0 -> {
                // The view's params must be MarginLayoutParams or the cast throws. Assigning the
                // changed params back is what makes the view request layout, so the new height
                // shows on this frame.
                val params = widget.layoutParams as ViewGroup.MarginLayoutParams
                params.height = animation.animatedValue as Int
                widget.layoutParams = params
            }
            1 -> {
                val params = widget.detailsView.layoutParams as ViewGroup.MarginLayoutParams
                params.height = animation.animatedValue as Int
                widget.detailsView.layoutParams = params
            }
            2 -> {
                val params = widget.badgeView.layoutParams as ViewGroup.MarginLayoutParams
                params.height = animation.animatedValue as Int
                widget.badgeView.layoutParams = params
            }
            3 -> {
                // SRC_IN replaces the icon's visible pixels with the animated color and keeps the
                // icon's alpha shape.
                widget.iconView.setColorFilter(animation.animatedValue as Int, PorterDuff.Mode.SRC_IN)
            }
            4 -> {
                val params = widget.layoutParams as ViewGroup.MarginLayoutParams
                params.height = animation.animatedValue as Int
                widget.layoutParams = params
            }
            5 -> {
                val params = widget.detailsView.layoutParams as ViewGroup.MarginLayoutParams
                params.height = animation.animatedValue as Int
                widget.detailsView.layoutParams = params
            }
            6 -> {
                val params = widget.badgeView.layoutParams as ViewGroup.MarginLayoutParams
                params.height = animation.animatedValue as Int
                widget.badgeView.layoutParams = params
            }
            else -> {
                widget.iconView.setColorFilter(animation.animatedValue as Int, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
