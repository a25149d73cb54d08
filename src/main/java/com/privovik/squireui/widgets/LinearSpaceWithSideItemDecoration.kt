package com.privovik.squireui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Values of zero or below turn off that kind of spacing, so the defaults of -1 add nothing.
 */
class LinearSpaceWithSideItemDecoration @JvmOverloads constructor(
    private val spacing: Int = -1,
    private val sideSpacing: Int = -1,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // set first item to have side-spacing.
        if (sideSpacing > 0 && parent.getChildAdapterPosition(view) == 0) {
            if (orientationOf(parent) == LinearLayoutManager.VERTICAL) {
                // The first item's leading edge gets sideSpacing, so the list is padded at its
                // start.
                outRect.top = sideSpacing
            } else {
                outRect.left = sideSpacing
            }
        }

        // set last item to have side-spacing.
        if (sideSpacing > 0 && parent.adapter.let { it != null && it.itemCount - 1 == parent.getChildAdapterPosition(view) }) {
            if (orientationOf(parent) == LinearLayoutManager.VERTICAL) {
                // With a single item, both the first and last branches apply and it gets
                // sideSpacing on both sides.
                outRect.bottom = sideSpacing
            } else {
                outRect.right = sideSpacing
            }
        }

        // add space below all items but the last
        if (spacing > 0 && parent.adapter.let { it == null || it.itemCount - 1 != parent.getChildAdapterPosition(view) }) {

            // The last item gets no spacing after it, so its trailing edge
            // comes only from sideSpacing, if any.
            if (orientationOf(parent) == LinearLayoutManager.VERTICAL) {
                outRect.bottom = spacing
            } else {
                outRect.right = spacing
            }
        }
    }

    /**
     * Shared helper that throws unless the list uses a LinearLayoutManager.
     */
    companion object {
        @JvmStatic
        fun orientationOf(view: RecyclerView): Int {
            val layoutManager = view.layoutManager as? LinearLayoutManager
                ?: throw IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.")
            return layoutManager.orientation
        }
    }
}
