/*
 * Suspends a coroutine until a view animation finishes or until a view is about to draw, resolving
 * theme colours through themeColor, and setting plain text on TextViews. The animation wait
 * resumes exactly once, whether the animation ends or is cancelled. Cancelling the waiting
 * coroutine cancels the animation. isCurrentTransition compares a MotionLayout's current start and
 * end states with those of a transition.
 */
package com.privovik.squireui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.doOnPreDraw
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspends until the animation ends or is cancelled; cancelling the caller cancels it. */
suspend fun ViewPropertyAnimator.awaitAnimation() = suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation { cancel() }
    // setListener replaces any listener already set on this animator rather than adding to it.
    setListener(object : AnimatorListenerAdapter() {
        // A cancelled animation reports both cancel and end, so this flag and isActive keep resume
        // to a single call.
        private var done = false
        override fun onAnimationCancel(animation: Animator) = finish()
        override fun onAnimationEnd(animation: Animator) = finish()
        private fun finish() {
            // Clears the listener so a later animation on the same animator does not call back
            // into this finished wait.
            setListener(null)
            if (!done && cont.isActive) { done = true; cont.resume(Unit) }
        }
    })
}

/** Suspends until the view has been laid out and is about to draw. */
suspend fun View.awaitUiReady() = suspendCancellableCoroutine<Unit> { cont ->
    doOnPreDraw { if (cont.isActive) cont.resume(Unit) }
}

fun Context.colorFromAttr(@AttrRes attr: Int): Int = themeColor(attr)

/**
 * Wraps one colour into a list that uses it for every state.
 */
val Context.colorControlHighlight: ColorStateList
    get() = ColorStateList.valueOf(themeColor(android.R.attr.colorControlHighlight))

fun Context.defaultRippleColor(): ColorStateList = colorControlHighlight

fun TextView.bindTextString(value: String?) {
    text = value
}

fun TextView.bindCharSequence(value: CharSequence?) {
    text = value
}

fun TextView.setTextValue(value: CharSequence?) {
    text = value
}

/** True when [motionLayout] is set on the transition [transitionId]. */
fun isCurrentTransition(transitionId: Int, motionLayout: MotionLayout): Boolean {
    // When the layout has no transition with this id, the answer is false.
    val transition = motionLayout.getTransition(transitionId) ?: return false
    // The match is by the start and end constraint sets, so another transition between the same
    // two states also counts as current.
    return motionLayout.startState == transition.startConstraintSetId && motionLayout.endState == transition.endConstraintSetId
}
