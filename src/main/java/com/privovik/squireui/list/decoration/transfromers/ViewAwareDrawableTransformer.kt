package com.privovik.squireui.list.decoration.transfromers

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Adjusts a decoration's drawable to the current state of the view it decorates.
 */
interface ViewAwareDrawableTransformer {

    fun transform(drawable: Drawable, view: View)
}

/**
 * Fades the drawable with the view.
 */
class AlphaTransformer : ViewAwareDrawableTransformer {
    override fun transform(drawable: Drawable, view: View) {
        drawable.alpha = (view.alpha * 255).toInt()
    }
}

/**
 * Moves the drawable with the view while it is animated vertically.
 */
class TranslationYTransformer : ViewAwareDrawableTransformer {
    override fun transform(drawable: Drawable, view: View) {
        val bounds = drawable.copyBounds()
        bounds.offset(0, view.translationY.toInt())
        drawable.bounds = bounds
    }
}

/**
 * Insets the drawable by the view's own horizontal padding.
 */
class HorizontalPaddingTransformer : ViewAwareDrawableTransformer {
    override fun transform(drawable: Drawable, view: View) {
        val bounds = drawable.copyBounds()
        bounds.left = view.left + view.paddingLeft
        bounds.right = view.right - view.paddingRight
        drawable.bounds = bounds
    }
}
