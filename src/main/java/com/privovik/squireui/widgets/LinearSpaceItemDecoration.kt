/*
 * Spaces items of a LinearLayoutManager list along its orientation, writing top and bottom for
 * vertical lists and left and right otherwise. Leading and trailing offsets are decided
 * separately, so inner items get both: with spacing 10, 3 items and no flags, item 0 gets 0 and
 * 10, item 1 gets 10 and 10, and item 2 gets 10 and 0, leaving 20 between neighbours.
 */
package com.privovik.squireui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearSpaceItemDecoration @JvmOverloads constructor(
    private val spacing: Int,
    private val addSpaceAboveFirstItem: Boolean = false,
    private val addSpaceBelowLastItem: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With zero or negative spacing, the offsets stay as super left them, all zero.
        if (spacing <= 0) return

        // add space above every item, above the first one only if requested
        if (!addSpaceAboveFirstItem && parent.getChildAdapterPosition(view) < 1) {
            // do nothing
        } else {
            val spaceTopOrLeft = spacing
            // A layout manager that is not a LinearLayoutManager fails here with
            // IllegalStateException, and the trailing branch below fails the same way.
            val layoutManager = parent.layoutManager as? LinearLayoutManager
                ?: throw IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.")

            when (layoutManager.orientation) {
                LinearLayoutManager.VERTICAL -> outRect.top = spaceTopOrLeft
                else -> outRect.left = spaceTopOrLeft
            }
        }

        // the last item gets space below it only if requested
        val last = addSpaceBelowLastItem && (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1)

        // add space below all items but the last
        if (!last && (parent.getChildAdapterPosition(view) >= (parent.adapter?.itemCount ?: 0) - 1)) return

        // With no adapter the count falls back to 0, which makes the threshold -1, so for any item
        // with a position the return above fires and no trailing space is added.
        val spaceBottomOrRight = spacing
        val layoutManager = parent.layoutManager as? LinearLayoutManager
            ?: throw IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.")
        when (layoutManager.orientation) {
            LinearLayoutManager.VERTICAL -> outRect.bottom = spaceBottomOrRight
            else -> outRect.right = spaceBottomOrRight
        }
    }
}
