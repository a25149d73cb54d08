/*
 * Keeps a bitmap snapshot of a view behind it while a fragment transition runs. When start values
 * are captured, the target is drawn into a bitmap that becomes its parent's background. A
 * ValueAnimator lasting FragmentTransition.DURATION serves only as a timer, and it puts the
 * previous background back when it ends or is cancelled. The transitionRunning flag makes repeat
 * captures return early while a snapshot is in place, and onFailed is called when the snapshot
 * cannot be drawn.
 */
package com.privovik.common.presentation.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionValues
import timber.log.Timber

class HoldBackground : Transition() {

    private var transitionRunning = false

    var onFailed: () -> Unit = {}

    override fun captureEndValues(transitionValues: TransitionValues) {
        // nooop
    }

    override fun captureStartValues(transitionValues: TransitionValues) {

        if (transitionRunning) return

        var target: View = transitionValues.view

        // Falls back to the captured view when resolveTransitionView yields null.
        target = resolveTransitionView(target) ?: target

        // A zero width or height would make Bitmap.createBitmap throw, and a parent that is not a
        // View has no background to replace.
        if (
            target.getParent() !is View ||
            target.getWidth() <= 0 ||
            target.getHeight() <= 0
        ) return

        transitionRunning = true

        val parent: View = target.getParent() as View

        val oldBg = parent.background

        val drawable = try {
            val bitmap = Bitmap.createBitmap(
                target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            target.draw(canvas)
            BitmapDrawable(parent.resources, bitmap)
        } catch (t: Throwable) {
            Timber.d(t, "HoldBackground transition failed")
            null
        }

        if (drawable == null) {
            onFailed()
            return
        }

        parent.background = drawable

        val animator = ValueAnimator.ofInt(0, 1).apply {
            duration = FragmentTransition.DURATION
        }

        val listener = object : AnimatorListenerAdapter() {

            override fun onAnimationCancel(animation: Animator) {
                animator.removeAllListeners()
                transitionRunning = false
                // Restores only if the snapshot is still the background, so a background that
                // other code set in the meantime is kept.
                if (drawable == parent.background) parent.background = oldBg
            }

            override fun onAnimationEnd(animation: Animator) {
                animator.removeAllListeners()
                transitionRunning = false
                if (drawable == parent.background) parent.background = oldBg
            }
        }

        animator.addListener(listener)
        animator.start()
    }
}
