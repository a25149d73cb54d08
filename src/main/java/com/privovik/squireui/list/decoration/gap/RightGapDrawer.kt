/*
 * Applies a RightGap to list items by adding its size in pixels to the right offset that
 * RecyclerView reserves beside each decorated item view.
 */
package com.privovik.squireui.list.decoration.gap

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.OffsetDecorationDrawer

internal class RightGapDrawer(val context: Context) : OffsetDecorationDrawer<RightGap>() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: RightGap
    ) {
        // Adds to outRect.right so earlier offsets are kept; the lambda passed to getCachedOffset
        // converts the dimension resource id to whole pixels with getDimensionPixelSize.
        outRect.right += getCachedOffset(decoration) { context.resources.getDimensionPixelSize(decoration.gap) }
    }
}
