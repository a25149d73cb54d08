/*
 * Draws a full-width divider under each list item, passing it through the base transformers plus
 * HorizontalPaddingTransformer. Its height is reserved below the item, and bindDrawable places a
 * tinted copy of dividerDrawable in that strip.
 */
package com.privovik.squireui.list.decoration.divider

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.transfromers.HorizontalPaddingTransformer
import com.privovik.squireui.list.decoration.transfromers.ViewAwareDrawableTransformer

class BottomDividerPaddingAwareDrawer(val context: Context)
    : DividerDecorationDrawer<BottomDividerPaddingAware>(context) {

    /**
     * Appends HorizontalPaddingTransformer after the base AlphaTransformer and
     * TranslationYTransformer, keeping them in the list instead of replacing it.
     */
    override val transformers: List<ViewAwareDrawableTransformer> =
        super.transformers + HorizontalPaddingTransformer()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: BottomDividerPaddingAware
    ) {
        outRect.bottom += dividerDrawable.intrinsicHeight
    }

    override fun createDrawable(decoration: Decoration): Drawable {
        decoration as BottomDividerPaddingAware
        val drawable = dividerDrawable.constantState?.newDrawable()?.apply {
            setTint(decoration.color.resolve(context))
        }
        // Falls back to the untinted shared dividerDrawable when it has no constant state to copy.
        return drawable ?: dividerDrawable
    }

    override fun bindDrawable(drawable: Drawable, view: View) {
        drawable.setBounds(
            view.left,
            view.bottom,
            view.right,
            view.bottom + drawable.intrinsicHeight
        )
    }

}
