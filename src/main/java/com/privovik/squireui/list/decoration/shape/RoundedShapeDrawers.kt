/*
 * Gives each RoundedShape a drawer that paints a filled rounded rectangle behind the decorated
 * item. The four subclasses differ only in which ends get the radius. createDrawable builds the
 * drawable from the theme, and bindDrawable places it over the view. getItemOffsets adds no space,
 * so the shape lies exactly under the item.
 */
package com.privovik.squireui.list.decoration.shape

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.DrawableDecorationDrawer
import com.privovik.squireui.utils.resolveColorAttr

/**
 * Draws the item's bounds filled with the secondary surface colour, with the given corners rounded.
 */
abstract class RoundedShapeDrawer(
    private val context: Context,
    private val top: Boolean,
    private val bottom: Boolean
) : DrawableDecorationDrawer<RoundedShape>() {

    override fun createDrawable(decoration: Decoration): Drawable {
        val radius = context.resources.getDimension(R.dimen.radius)
        // Corners left unset keep the builder's default size of zero, so only the chosen ends are
        // rounded: top rounds both top corners, and bottom rounds both bottom ones.
        val shape = ShapeAppearanceModel.builder().apply {
            if (top) setTopLeftCornerSize(radius).setTopRightCornerSize(radius)
            if (bottom) setBottomLeftCornerSize(radius).setBottomRightCornerSize(radius)
        }.build()
        return MaterialShapeDrawable(shape).apply {
            setTint(context.resolveColorAttr(R.attr.colorSecondarySurface))
        }
    }

    override fun bindDrawable(drawable: Drawable, view: View) {
        // Adds translationY to both top and bottom so the shape follows an item moved by an
        // animation; translationX is not applied.
        drawable.setBounds(view.left, view.top + view.translationY.toInt(), view.right, view.bottom + view.translationY.toInt())
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State, decoration: RoundedShape) = Unit
}

class TopRoundedShapeDrawer(context: Context) : RoundedShapeDrawer(context, top = true, bottom = false)

class BottomRoundedShapeDrawer(context: Context) : RoundedShapeDrawer(context, top = false, bottom = true)

class NoneRoundedShapeDrawer(context: Context) : RoundedShapeDrawer(context, top = false, bottom = false)

class AllRoundedShapeDrawer(context: Context) : RoundedShapeDrawer(context, top = true, bottom = true)
