package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The cart's background; [setProgress] goes from 0 (minimized cart) to 1 (expanded cart) and
 * fades the background in.
 */
class BookingCartBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun setProgress(progress: Float) {
        background?.alpha = (progress.coerceIn(0f, 1f) * 255).toInt()
    }
}
