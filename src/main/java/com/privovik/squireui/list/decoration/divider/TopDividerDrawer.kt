package com.privovik.squireui.list.decoration.divider

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

class TopDividerDrawer(val context: Context) : DividerDecorationDrawer<TopDivider>(context) {

    val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.padding_horizontal)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: TopDivider
    ) {
        decoration as TopDivider
        // Reserves the divider height above the item so the divider drawn up to view.top sits in
        // that space.
        outRect.top += dividerDrawable.intrinsicHeight
    }

    override fun createDrawable(decoration: Decoration): Drawable {
        decoration as TopDivider
        val drawable = dividerDrawable.constantState?.newDrawable()?.apply {
            val colorResolved = decoration.color.resolve(context)
            setTint(colorResolved)
        }
        return drawable ?: dividerDrawable
    }

    /**
     * Draws upward from view.top, in the reserved space above the item's top edge, inset by
     * horizontalPadding on each side.
     */
    override fun bindDrawable(drawable: Drawable, view: View) {
        drawable.setBounds(
            view.left + horizontalPadding,
            view.top - drawable.intrinsicHeight,
            view.right - horizontalPadding,
            view.top
        )
    }

}
