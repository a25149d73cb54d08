/*
 * Reserves and draws RecyclerView dividers from the theme's listDivider drawable, which init reads
 * once. getItemOffsets makes room after each item, and onDraw paints into that room through
 * drawVertical or drawHorizontal, chosen by orientation. Both paths reuse the dividerBounds rect
 * for each child, clip between save and restore, and hand each divider to drawDivider. Adapter
 * positions and view types decide which children get one; with no drawable, offsets are zero and
 * nothing is drawn.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.DividerItemDecoration.HORIZONTAL
import androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import kotlin.math.roundToInt

/**
 * An enhanced version of ListView's divider which can be attached to a RecyclerView. This item
 * decorator divides items only for the given `orientation`.
 * Dividers can be skipped around items of the given view types, and can optionally be shown
 * before the first item and after the last item.
 */
class SmartDividerItemDecorator(
    context: Context,
    private val skipDividerFor: Set<Int> = setOf(),
    private val orientation: Int = DividerItemDecoration.VERTICAL,
    private val showDividerAfterLastItem: Boolean = false,
    private val showDividerBeforeFirstItem: Boolean = false,
    private val dividerClipToPadding: Boolean = true,
    private val dividerPaddingLeft: Int = 0,
    private val dividerPaddingRight: Int = 0,
) : RecyclerView.ItemDecoration() {
    /**
     * Theme divider read once in init; when it is null, getItemOffsets and onDraw both do nothing.
     */
    val divider: Drawable?
    private val dividerBounds: Rect = Rect()

    init {
        val attrs = intArrayOf(android.R.attr.listDivider)
        val a = context.obtainStyledAttributes(attrs)
        divider = a.drawableFrom(0)
        if (divider == null) {
            FS.log_w(SmartDividerItemDecorator::class.java.toString(), "@android:attr/listDivider was not set in the theme " + "used for this DividerItemDecoration. Please set that attribute all call setDrawable()")
        }
        a.recycle()
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException(
                "Invalid orientation. It should be either HORIZONTAL or VERTICAL"
            )
        }
    }

    /**
     * Space is reserved after every item, even when its divider is later skipped: a 2px-high
     * vertical divider adds 2px below each row, and no room is made above the first item for the
     * before-first divider.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val divider = divider

        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }

        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }

    /**
     * Drawing waits until a layout manager is attached, which the non-null assertion in
     * drawHorizontal depends on.
     */
    override fun onDraw(c: Canvas, view: RecyclerView, state: RecyclerView.State) {
        if (view.layoutManager == null || divider == null) return
        if (orientation == VERTICAL) {
            drawVertical(c, view)
        } else {
            drawHorizontal(c, view)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()

        val divider = divider ?: return
        val mBounds = dividerBounds
        val skipDividerFor = skipDividerFor
        val showDividerAfterLastItem = showDividerAfterLastItem
        val dividerClipToPadding = dividerClipToPadding

        val left: Int
        val right: Int

        // If either the RecyclerView or this decorator clips to padding, dividers run between the
        // side paddings and the canvas is clipped there; otherwise they span the full width.
        if (parent.clipToPadding || dividerClipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, 0, right, parent.height)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        // Every attached child is visited; whether it gets a divider depends on its adapter
        // position.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // NO_POSITION becomes null, so the view-type lookups below also give null for such
            // children.
            val adapterPosition = parent.getChildAdapterPosition(child).let { position ->
                if (position != RecyclerView.NO_POSITION) {
                    position
                } else {
                    null
                }
            }
            val currentId =
                adapterPosition?.let { position -> parent.adapter?.getItemViewType(position) }
            // Type of the next adapter item, or null for the last item: with 5 items, position 4
            // has no next type.
            val nextId =
                adapterPosition?.takeIf { position -> position < ((parent.adapter?.itemCount
                    ?: 0) - 1) }
                    ?.let { position -> parent.adapter?.getItemViewType(position + 1) }

            // A skipped type removes the dividers on both of its sides: if only item 3 has a
            // skipped type, items 2 and 3 both get none, while null types never match the set.
            if (skipDividerFor.contains(currentId)
                || skipDividerFor.contains(nextId)
            ) continue

            // Decorated bounds include the offset added in getItemOffsets, so the dividers below
            // are drawn inside that reserved strip.
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            val paddingRight = dividerPaddingRight
            val paddingLeft = dividerPaddingLeft

            // No top offset is reserved, so the before-first divider covers the top
            // intrinsicHeight pixels of the first item's bounds and follows the child's rounded
            // translationY.
            if (showDividerBeforeFirstItem && adapterPosition == 0) {
                val top = mBounds.top + child.translationY.roundToInt().toFloat()
                val bottom = top + divider.intrinsicHeight
                drawDivider(divider, c = canvas, child, left = left + paddingLeft,
                    top.toInt(),
                    right - paddingRight,
                    bottom.toInt())
            }

            // The bottom divider is drawn for every child but the last adapter item, unless
            // showDividerAfterLastItem is set. With only showDividerBeforeFirstItem set, the last
            // item still gets no bottom divider.
            if ((adapterPosition?.let { position -> position < (parent.adapter?.itemCount ?: 0) - 1 }
                    ?: (i < parent.childCount - 1)) || showDividerAfterLastItem) {
                // The divider fills the last intrinsicHeight pixels of the bounds, e.g. bottom 300
                // with a 2px divider spans 298 to 300; a child without a position counts as last
                // only if it is the last attached child.
                val bottom = mBounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                drawDivider(divider, c = canvas, child, left = left + paddingLeft, top,
                    right - paddingRight,
                    bottom)
            }
        }
        canvas.restore()
    }

    /**
     * Draws a divider on the right edge of each child over the full top-to-bottom range; only the
     * child's own view type is checked, and the before-first flag and divider paddings are not
     * used.
     */
    private fun drawHorizontal(
        canvas: Canvas,
        parent: RecyclerView,
    ) {
        canvas.save()

        val divider = divider ?: return
        val mBounds = dividerBounds
        val skipDividerFor = skipDividerFor
        val showDividerAfterLastItem = showDividerAfterLastItem
        val dividerClipToPadding = this.dividerClipToPadding

        val top: Int
        val bottom: Int

        if (parent.clipToPadding || dividerClipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft,
                top,
                parent.width - parent.paddingRight,
                bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            val currentItemId =
                adapterPosition.takeIf { position -> position != RecyclerView.NO_POSITION }
                    ?.let { position -> parent.adapter?.getItemViewType(position) }
            // A child is skipped if its type is listed, or if it is the last item and
            // showDividerAfterLastItem is off; with no adapter, itemCount falls back to 0, so a
            // NO_POSITION child (-1) also matches and is skipped.
            if (skipDividerFor.contains(currentItemId)
                || (!showDividerAfterLastItem && (adapterPosition == (parent.adapter?.itemCount ?: 0) - 1))
            ) continue

            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, mBounds)
            // The divider takes the rightmost intrinsicWidth pixels, e.g. right 120 with a 4px
            // divider gives left 116.
            val right = mBounds.right + child.translationX.roundToInt()
            val left = right - divider.intrinsicWidth
            drawDivider(divider, c = canvas, child, left, top, right, bottom)
        }
        canvas.restore()
    }

    companion object {
        /**
         * Helper function to draw divider, with placement, alpha and color.
         */
        fun drawDivider(
            drawable: Drawable,
            c: Canvas,
            child: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
        ) {
            drawable.setBounds(left, top, right, bottom)
            // Child alpha 0.5 gives 255 * 0.5 = 127.5, truncated to 127, so dividers fade along
            // with animating items.
            drawable.alpha = (255 * child.alpha).toInt()
            drawable.draw(c)
        }

        /**
         * Reads a drawable, going through FullStory's resource hooks where they apply.
         */
        fun TypedArray.drawableFrom(resourceId: Int): Drawable? {
            // For the TypedArray receiver used in init, the else branch reads the drawable at that
            // index and returns null when the attribute is unset.
            return when (val source: Any = this) {
                is Context -> FS.Resources_getDrawable(source, resourceId)
                is Resources -> FS.Resources_getDrawable(source, resourceId)
                else -> getDrawable(resourceId)
            }
        }
    }
}
