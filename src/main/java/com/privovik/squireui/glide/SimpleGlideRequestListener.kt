/*
 * Turns the two Glide outcomes into optional no-argument callbacks, one for a ready drawable and
 * one for a failure. Both handlers are final and return false, so Glide still updates its target.
 */
package com.privovik.squireui.glide

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

open class SimpleGlideRequestListener(
        private val onLoadFailed: (() -> Unit)? = null,
        private val onResourceReady: (() -> Unit)? = null
) : GlideRequestListener() {

    @Suppress("ReturnCount")
    final override fun onDrawableReady(
            drawable: Drawable?,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
    ): Boolean {
        // The callback runs before the base hook, whose result is ignored.
        onResourceReady?.invoke()
        super.onDrawableReady(drawable, model, target, dataSource, isFirstResource)
        return false
    }

    final override fun onLoadFailed(
            e: GlideException?,
            originalModel: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
    ): Boolean {
        // A null callback makes failure a no-op, and the exception is not passed on.
        onLoadFailed?.invoke()
        return false
    }
}
