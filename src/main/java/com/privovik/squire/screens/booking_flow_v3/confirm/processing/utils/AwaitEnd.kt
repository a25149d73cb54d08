/*
 * Suspends a coroutine until a Lottie animation reports its end, then resumes it with Unit. If the
 * waiting coroutine is cancelled, the animation is also cancelled, but only when cancellation runs
 * on the main thread.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper

import com.airbnb.lottie.LottieAnimationView

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

suspend fun LottieAnimationView.awaitEnd() = suspendCancellableCoroutine<Unit> { continuation ->
    continuation.invokeOnCancellation {
        // the animation may only be stopped from the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.cancelAnimation()
        }
    }
    this.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The listener takes itself off before resuming, so each call resumes at most once and
            // repeated calls do not pile listeners on the view.
            animation.removeListener(this)
            continuation.resume(Unit)
        }
    })
}
