/*
 * Applies a LeftGap to list items by adding its size in pixels to the left offset that
 * RecyclerView reserves beside each decorated item view.
 */
package com.privovik.squireui.list.decoration.gap

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.OffsetDecorationDrawer

internal class LeftGapDrawer(val context: Context) : OffsetDecorationDrawer<LeftGap>() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: LeftGap
    ) {
        // Uses += so offsets set earlier in outRect survive; the resource id is resolved to whole
        // pixels inside the lambda handed to getCachedOffset.
        outRect.left += getCachedOffset(decoration) { context.resources.getDimensionPixelSize(decoration.gap) }
    }
}
