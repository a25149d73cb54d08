/*
 * Recolors a row of Lottie animation views during a touch held longer than 300 ms. While the
 * finger is down, each view at or below maxIndex with progress at zero gets the active color.
 * Views past maxIndex, views whose progress has started, and all views on release or cancel get
 * the transparent color.
 */
package com.privovik.squire.screens.appt_reviews.main.adapter

import android.view.MotionEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.privovik.resources.Color
import com.privovik.squire.utils.applyColorFilter

class LottieTouchListener(
        private val views: List<@JvmSuppressWildcards LottieAnimationView>,
        private val maxIndex: Int,
        private val activeColor: Color.ThemeColor,
        private val transparentColor: Color.PlainColor
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only act on a long touches.
        val eventTime = event.eventTime
        val downTime = event.downTime
        val elapsedTime = eventTime - downTime
        // For example, down at 1000 and an event at 1200 gives 200, so nothing changes. An event
        // at 1400 gives 400, so colors are reapplied.
        if (elapsedTime > 300) {
            val isReleased = event.action in intArrayOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)
            views.forEachIndexed { index, lottieView ->
                val isAnimationEnded = index <= maxIndex && !(lottieView.progress > 0F)
                val shouldBeForeground = !isReleased && isAnimationEnded

                val color = if (shouldBeForeground) activeColor else transparentColor
                lottieView.applyColorFilter(color)
            }
        }

        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false
    }
}
