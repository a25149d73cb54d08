/*
 * Gives each grid cell equal spacing on all four sides, so neighbouring cells sit twice the
 * spacing apart: 8 px gives 16 px gaps and 8 px at the outer edges.
 */
package com.privovik.squireui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
            left = spacing
            right = spacing
            bottom = spacing
            top = spacing
        }
    }
}
