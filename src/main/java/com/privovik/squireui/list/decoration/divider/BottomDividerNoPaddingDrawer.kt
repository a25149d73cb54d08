/*
 * Draws a divider under each list item across the item's full width, with no horizontal inset. The
 * divider's height is reserved below the item in getItemOffsets, and bindDrawable fills exactly
 * that strip with a copy of dividerDrawable tinted in createDrawable.
 */
package com.privovik.squireui.list.decoration.divider

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.list.decoration.Decoration

class BottomDividerNoPaddingDrawer(val context: Context) : DividerDecorationDrawer<BottomDividerNoPadding>(context) {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: BottomDividerNoPadding
    ) {
        outRect.bottom += dividerDrawable.intrinsicHeight
    }

    override fun createDrawable(decoration: Decoration): Drawable {
        decoration as BottomDividerNoPadding
        val drawable = dividerDrawable.constantState?.newDrawable()?.apply {
            setTint(decoration.color.resolve(context))
        }
        return drawable ?: dividerDrawable
    }

    override fun bindDrawable(drawable: Drawable, view: View) {
        // For a view with left 0, right 1080 and bottom 300 and a 2px divider, the bounds are (0,
        // 300, 1080, 302).
        drawable.setBounds(
            view.left,
            view.bottom,
            view.right,
            view.bottom + drawable.intrinsicHeight
        )
    }

}
