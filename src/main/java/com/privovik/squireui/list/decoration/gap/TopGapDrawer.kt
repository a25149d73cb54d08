/*
 * Applies a TopGap to list items by adding its size in pixels to the top offset that RecyclerView
 * reserves above each decorated item view.
 */
package com.privovik.squireui.list.decoration.gap

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.OffsetDecorationDrawer

internal class TopGapDrawer(val context: Context) : OffsetDecorationDrawer<TopGap>() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        decoration: TopGap
    ) {
        // Uses += so offsets already in outRect remain; the dimension resource id becomes whole
        // pixels through getDimensionPixelSize inside the lambda given to getCachedOffset.
        outRect.top += getCachedOffset(decoration) { context.resources.getDimensionPixelSize(decoration.gap) }
    }
}
