/*
 * Applies a BottomGap to list items by adding its size in pixels to the bottom offset that
 * RecyclerView reserves below each decorated item view.
 */
package com.privovik.squireui.list.decoration.gap

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.OffsetDecorationDrawer

internal class BottomGapDrawer(val context: Context) : OffsetDecorationDrawer<BottomGap>() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: BottomGap
    ) {
        // Adds instead of assigning, so any offset already placed in outRect is kept;
        // getDimensionPixelSize turns the resource id into whole pixels inside the lambda passed
        // to getCachedOffset.
        outRect.bottom += getCachedOffset(decoration) { context.resources.getDimensionPixelSize(decoration.gap) }
    }
}
