/*
 * Wraps one-shot Android UI callbacks as suspend functions. Each registers a listener on the
 * receiver, suspends the caller, and resumes once the animation end, layout pass, pre-draw, scroll
 * stop or transition completion arrives. The listeners that remove themselves do so when they
 * fire, and cancellation undoes the registration or stops the work in progress. None of these
 * functions starts the animation, scroll or transition, so the caller triggers it separately.
 */
package com.privovik.squireui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.list.SquireRecyclerView
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.BookingLogger
import androidx.constraintlayout.motion.widget.TransitionAdapter

suspend fun Animator.awaitEnd() = suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation { cancel() }
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            cont.resume(Unit)
        }
    }
    // This only attaches the listener, so the wait ends on the next end the animator reports.
    addListener(listener)
}

suspend fun ViewPropertyAnimator.awaitEnd() = suspendCancellableCoroutine<Unit> { cont ->
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            // ViewPropertyAnimator keeps a single listener slot, so it is cleared here as well as
            // on the animation.
            this@awaitEnd.setListener(null)
            cont.resume(Unit)
        }
    }
    cont.invokeOnCancellation {
        this@awaitEnd.setListener(null)
        this@awaitEnd.cancel()
    }
    // This replaces any listener the caller had already set on this ViewPropertyAnimator.
    this@awaitEnd.setListener(listener)
}

/**
 * Wait for the next layout transition to happen.
 */
suspend fun View.awaitNextLayout() = suspendCancellableCoroutine<Unit> { cont ->
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            l: Int,
            t: Int,
            r: Int,
            b: Int,
            oldL: Int,
            oldT: Int,
            oldR: Int,
            oldB: Int
        ) {
            // Removing itself on the first call keeps a later layout from resuming an already
            // resumed continuation.
            view.removeOnLayoutChangeListener(this)
            cont.resume(Unit)
        }
    }

    // Cancellation only detaches the listener and leaves the layout untouched.
    cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
    addOnLayoutChangeListener(listener)
}

suspend fun FrameLayout.awaitOnPreDraw() = suspendCancellableCoroutine<Unit> {
    // OneShotPreDrawListener detaches itself after the first pre-draw, so the cancel handler only
    // matters if the coroutine is cancelled before then.
    val oneShotPreDrawListener = OneShotPreDrawListener.add(this@awaitOnPreDraw) {
        it.resume(Unit)
    }
    it.invokeOnCancellation { oneShotPreDrawListener.removeListener() }
}

/**
 * Returns at once if the list is idle one frame later. Otherwise it suspends until the scroll
 * state next becomes idle.
 */
suspend fun SquireRecyclerView.awaitScrollEnd() {
    // Wait for the next animation frame
    suspendCancellableCoroutine<Unit> { cont ->
        val runnable = object : Runnable {
            override fun run() {
                cont.resume(Unit)
            }
        }
        cont.invokeOnCancellation { removeCallbacks(runnable) }
        // Waiting one frame lets a scroll requested just before this call move the state off idle
        // before it is checked.
        postOnAnimation(runnable)
    }

    // No scroll in progress, so there is nothing to wait for
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) return

    suspendCancellableCoroutine<Unit> { cont ->
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this)
                    cont.resume(Unit)
                }
            }
        }
        addOnScrollListener(listener)
        cont.invokeOnCancellation {
            // Cancelling also halts the running scroll.
            stopScroll()
            removeOnScrollListener(listener)
        }
    }
}

/**
 * Runs on the main thread because MotionLayout state and listeners are touched here.
 */
suspend fun MotionLayout.awaitTransitionComplete() = withContext(Dispatchers.Main) {
    if (currentState == endState) {
        BookingLogger.log("currentState == endState. ${currentState}. progresS: $progress")
        return@withContext
    }
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = object : TransitionAdapter() {
            // This resumes on any completed transition, whatever currentId it reports.
            override fun onTransitionCompleted(layout: MotionLayout, currentId: Int) {
                BookingLogger.log("onTransitionCompleted. ${currentId}. progresS: $progress")
                this@awaitTransitionComplete.removeTransitionListener(this)
                cont.resume(Unit)
            }
        }

        this@awaitTransitionComplete.addTransitionListener(listener)

        cont.invokeOnCancellation {
            this@awaitTransitionComplete.removeTransitionListener(listener)
        }
    }
}
