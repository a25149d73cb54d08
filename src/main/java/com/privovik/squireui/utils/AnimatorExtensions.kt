package com.privovik.squireui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the animator ends; cancelling the caller cancels the animator.
 */
suspend fun Animator.awaitAnimatorEnd() = suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation { cancel() }
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            cont.resume(Unit)
        }
    })
}

/**
 * Suspends until the view's animation ends; cancelling the caller cancels the animation.
 */
suspend fun android.view.ViewPropertyAnimator.awaitAnimatorEnd() = suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation { cancel() }
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            setListener(null)
            cont.resume(Unit)
        }
    })
}
