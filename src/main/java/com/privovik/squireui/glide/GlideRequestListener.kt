/*
 * Base Glide listener for drawables that routes a ready resource to the onDrawableReady hook for
 * subclasses to override. Both callbacks return false, so Glide still delivers the result or
 * failure to the target itself.
 */
package com.privovik.squireui.glide

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

@Suppress("MemberVisibilityCanBePrivate")
abstract class GlideRequestListener : RequestListener<Drawable> {
    open fun onDrawableReady(
        drawable: Drawable?,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        originalModel: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The hook's return value is ignored, and false always goes back to Glide, so an override
        // cannot consume the load.
        onDrawableReady(resource, originalModel, target, dataSource, isFirstResource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, originalModel: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide go on to the target's own failure handling.
        return false
    }
}
