/*
 * Routes each list item's decorations to drawers that size and paint it. For every child, the
 * adapter position is resolved from the view and the item is read from the SquireListAdapter's
 * listItems. If that item implements HasDecorations, each of its decorations is passed, in list
 * order, to a drawer chosen by the decoration's class. Drawers are created on first use and
 * cached, so one instance serves every item with that decoration class. Lists whose adapter is not
 * a SquireListAdapter are logged and left without offsets or drawing.
 */
package com.privovik.squireui.list.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovik.squireui.list.SquireListAdapter
import com.privovik.squireui.list.decoration.divider.BottomDivider
import com.privovik.squireui.list.decoration.divider.BottomDividerDrawer
import com.privovik.squireui.list.decoration.divider.BottomDividerNoPadding
import com.privovik.squireui.list.decoration.divider.BottomDividerNoPaddingDrawer
import com.privovik.squireui.list.decoration.divider.BottomDividerPaddingAware
import com.privovik.squireui.list.decoration.divider.BottomDividerPaddingAwareDrawer
import com.privovik.squireui.list.decoration.divider.TopDivider
import com.privovik.squireui.list.decoration.divider.TopDividerDrawer
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.BottomGapDrawer
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.LeftGapDrawer
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.RightGapDrawer
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.decoration.gap.TopGapDrawer
import com.privovik.squireui.list.decoration.shape.AllRoundedShapeDrawer
import com.privovik.squireui.list.decoration.shape.BottomRoundedShapeDrawer
import com.privovik.squireui.list.decoration.shape.NoneRoundedShapeDrawer
import com.privovik.squireui.list.decoration.shape.RoundedShape
import com.privovik.squireui.list.decoration.shape.TopRoundedShapeDrawer

import logging.Logger

class SquireItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Keyed by runtime class, not by value, so decorations of the same class with different data
     * share one drawer; the per-item data reaches it through the decoration argument.
     */
    private val drawerCache = mutableMapOf<Class<*>, DecorationDrawer<*>>()

    /**
     * All decorations of an item write into the same outRect one after another, so each drawer
     * sees what the earlier ones wrote.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        if (adapter !is SquireListAdapter) {
            Logger.log("Adapter of list id=${parent.id} is not SquireListAdapter. Skip applying decoration")
            return
        }

        // When no position resolves, the method returns early and outRect is left unchanged.
        val position = parent.getAdapterPosition(view).takeUnless { it == RecyclerView.NO_POSITION } ?: return
        val item = adapter.listItems[position]

        if (item is HasDecorations) {
            item.decorations.forEach { decoration ->
                getDrawer(decoration).getItemOffsets(outRect, view, parent, state, decoration)
            }
        }
    }

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        val adapter = view.adapter
        if (adapter !is SquireListAdapter) {
            Logger.log("Adapter of list id=${view.id} is not SquireListAdapter. Skip applying decoration")
            return
        }

        // Only attached children are visited. Because onDraw runs before the children are drawn,
        // every decoration painted here lies beneath the item views.
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // A child without a resolvable position is skipped, and the remaining children are
            // still drawn.
            val position = view.getAdapterPosition(child).takeUnless { it == RecyclerView.NO_POSITION } ?: continue

            val item = adapter.listItems[position]

            if (item is HasDecorations) {
                item.decorations.forEach { decoration ->
                    getDrawer(decoration).draw(canvas, child, view, state, decoration)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getDrawer(decoration: Decoration): DecorationDrawer<Decoration> {
        // The when runs only on a cache miss, testing branches from top to bottom, so a decoration
        // matching several types gets the first drawer. Unlisted classes fall back to
        // NoneDecorationDrawer, which is then cached for that class.
        return drawerCache.getOrPut(decoration::class.java) {
            when (decoration) {
                is RoundedShape.Top -> {
                    TopRoundedShapeDrawer(context)
                }
                is RoundedShape.Bottom -> {
                    BottomRoundedShapeDrawer(context)
                }
                is RoundedShape.None -> {
                    NoneRoundedShapeDrawer(context)
                }
                is RoundedShape.All -> {
                    AllRoundedShapeDrawer(context)
                }
                is BottomDivider -> {
                    BottomDividerDrawer(context)
                }
                is BottomDividerPaddingAware -> {
                    BottomDividerPaddingAwareDrawer(context)
                }
                is BottomDividerNoPadding -> {
                    BottomDividerNoPaddingDrawer(context)
                }
                is TopDivider -> {
                    TopDividerDrawer(context)
                }
                is BottomGap -> {
                    BottomGapDrawer(context)
                }
                is TopGap -> {
                    TopGapDrawer(context)
                }
                is LeftGap -> {
                    LeftGapDrawer(context)
                }
                is RightGap -> {
                    RightGapDrawer(context)
                }
                else -> {
                    NoneDecorationDrawer
                }
            }
        } as DecorationDrawer<Decoration>
    }

    // Falls back to the view holder's position while it is still within the adapter's range
    private fun RecyclerView.getAdapterPosition(view: View): Int {
        // When the child has no adapter position, its view holder's layout position is used
        // instead, but only if it falls inside the adapter's current item range.
        return getChildAdapterPosition(view).takeUnless { it == RecyclerView.NO_POSITION }
            ?: run {
                val itemPosition = getChildViewHolder(view).layoutPosition
                // Example: with itemCount 5, layoutPosition 4 is returned and 5 yields
                // NO_POSITION. A null adapter counts as 0 items, so every position yields
                // NO_POSITION.
                if (itemPosition >= 0 && itemPosition < (adapter?.itemCount ?: 0)) {
                    itemPosition
                } else {
                    RecyclerView.NO_POSITION
                }
            }
    }
}
