/*
 * Paints a decoration with a Drawable that is built once per distinct decoration value and reused
 * afterwards. Each draw binds that Drawable to the current item view, runs every transformer in
 * list order, then draws it; subclasses provide creation, binding, offsets and any transformers.
 */
package com.privovik.squireui.list.decoration

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovik.squireui.list.decoration.transfromers.ViewAwareDrawableTransformer

abstract class DrawableDecorationDrawer<T : Decoration> : DecorationDrawer<T> {

    /**
     * Keyed by decoration equality, so equal decoration values share one Drawable, which is
     * rebound to each view before drawing.
     */
    private val drawableCache = mutableMapOf<Decoration, Drawable>()

    override fun draw(canvas: Canvas, view: View, parent: RecyclerView?, state: RecyclerView.State, decoration: T) {
        val drawable = drawableCache[decoration] ?: createDrawable(decoration).also {
            drawableCache[decoration] = it
        }
        bindDrawable(drawable, view)
        transformers.forEach {
            it.transform(drawable, view)
        }
        drawable.draw(canvas)
    }

    protected abstract fun createDrawable(decoration: Decoration): Drawable
    protected abstract fun bindDrawable(drawable: Drawable, view: View)

    protected open val transformers: List<ViewAwareDrawableTransformer>
        get() = emptyList()
}
