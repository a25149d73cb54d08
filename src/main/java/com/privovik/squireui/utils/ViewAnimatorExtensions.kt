package com.privovik.squireui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.annotation.AttrRes
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the view animation ends; cancelling the caller cancels the animation.
 */
suspend fun ViewPropertyAnimator.awaitViewAnimator() = suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation { cancel() }
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            setListener(null)
            if (cont.isActive) cont.resume(Unit)
        }
    })
}

/**
 * The resource id that the theme attribute points at.
 */
fun Context.resolveAttrResource(@AttrRes attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.resourceId

/**
 * The view as drawn now, or null while it has no size.
 */
fun View.takeScreenshot(config: Bitmap.Config): Bitmap? {
    if (width <= 0 || height <= 0) return null
    return Bitmap.createBitmap(width, height, config).also { draw(Canvas(it)) }
}
