package com.privovik.squire.android.main

import android.animation.TimeInterpolator
import android.view.MotionEvent
import android.view.View
import androidx.core.view.doOnPreDraw
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow

/**
 * Monitors on touches event and translates target view. Once the translation distance is more than dismissThreshold * view.width, the view is hidden.
 * It works only with gravity=left
 */
class DragToDismissTouchListener(
    val view: View,
    private val animationDuration: Long,
    private val interpolator: TimeInterpolator,
    private val dismissThreshold: Float = 0.3f,
    private val singleTapThreshold: Float = 24.0f
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var tapPending = false

    /**
     * Hides the view and parks it 20px beyond its width to the left so no edge shows inside a
     * parent frame layout.
     */
    val resetRunnable = Runnable {
        view.visibility = View.GONE
        // make sure view is hidden outside the bounds of a possible frame layout parent
        view.translationX = -view.width.toFloat() - 20
    }

    init {
        view.setVisibility(View.GONE)
        // Width is zero before layout, so the offset waits for the first draw.
        view.doOnPreDraw {
            // make sure view is hidden outside the bounds of a possible frame layout parent
            view.translationX = -view.width.toFloat() - 20
        }
    }

    fun animateDismiss() {
        // Drops a pending reset so it cannot hide the view mid-animation.
        resetAnimation()
        view.animate()
            .translationX(-view.width.toFloat() - 20)
            .setStartDelay(0)
            .setInterpolator(interpolator)
            .setDuration(animationDuration)
            .withEndAction(resetRunnable)
            .start()
    }

    fun animateBack() {
        resetAnimation()
        view.animate()
            .translationX(0f)
            .alpha(1f)
            .setInterpolator(interpolator)
            .setStartDelay(0)
            .setDuration(animationDuration)
            .withStartAction {
                // Starts from the hidden offset so the view slides in from the left.
                view.setVisibility(View.VISIBLE)
                // make sure view is hidden outside the bounds of a possible frame layout parent
                view.translationX = -view.width.toFloat() - 20
            }
            .start()
    }

    private fun resetAnimation() {
        view.removeCallbacks(resetRunnable)
    }

    override fun onTouch( v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                tapPending = true
                v.removeCallbacks(resetRunnable)
            }
            MotionEvent.ACTION_MOVE -> {
                if ( tapPending ) {
                    // Straight distance from the down point; a move within singleTapThreshold
                    // (24px by default) still counts as a tap.
                    val distanceSq = (Math.abs(event.rawX - downX).pow(2.0f) + Math.abs(event.rawY - downY).pow(2.0f))
                    tapPending = distanceSq.pow(0.5f) < singleTapThreshold
                }
                v.animate().cancel()
                // Clamped to 0 so the view only moves left. A 300px wide view dismisses once the
                // release point lies 90px or more left of the down point.
                v.translationX = min(0f, event.rawX - downX)
            }
            MotionEvent.ACTION_UP -> {
                val animationDirectionThreshold = view.width * dismissThreshold
                // The absolute value is taken, but the view can only move left, so a release to
                // the right also counts toward dismissal.
                if ( abs(event.rawX - downX) >= animationDirectionThreshold ) {
                    animateDismiss()
                }
                else {
                    animateBack()

                    if (tapPending) {
                        // Only a release that stays short of dismissal and moved under the tap
                        // threshold counts as a click.
                        v.performClick()
                    }
                }
                tapPending = false
            }

            MotionEvent.ACTION_CANCEL -> {
                tapPending = false
                animateBack()
            }
        }

        // Always consumes the event so the view keeps receiving the gesture.
        return true
    }
}
