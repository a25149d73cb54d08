/*
 * Draws a divider under each list item, inset on both sides by the padding_horizontal dimension.
 * getItemOffsets reserves the divider's intrinsic height below the item, createDrawable tints a
 * copy of the shared dividerDrawable, and bindDrawable places that copy in the reserved strip.
 */
package com.privovik.squireui.list.decoration.divider

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

class BottomDividerDrawer(val context: Context) : DividerDecorationDrawer<BottomDivider>(context) {

    val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.padding_horizontal)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: BottomDivider
    ) {
        // Adds to outRect.bottom instead of setting it, so offsets already present are kept.
        outRect.bottom += dividerDrawable.intrinsicHeight
    }

    override fun createDrawable(decoration: Decoration): Drawable {
        decoration as BottomDivider
        // A new instance from the constant state is tinted, so the shared dividerDrawable keeps
        // its own tint.
        val drawable = dividerDrawable.constantState?.newDrawable()?.apply {
            val colorResolved = decoration.color.resolve(context)
            setTint(colorResolved)
        }
        return drawable ?: dividerDrawable
    }

    override fun bindDrawable(drawable: Drawable, view: View) {
        drawable.setBounds(
            view.left + horizontalPadding,
            view.bottom,
            view.right - horizontalPadding,
            view.bottom + drawable.intrinsicHeight
        )
    }

}
