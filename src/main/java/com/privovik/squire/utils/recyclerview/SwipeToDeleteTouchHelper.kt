/*
 * Swipe-to-delete callback that lets a row be swiped left only when its adapter item is a
 * DeletableItem marked deletable. While the row moves, it paints a background and a delete label
 * in the area the row uncovers, then hands the swiped item to the onSwiped lambda. Dragging is
 * off: the constructor passes 0 drag directions and onMove returns false. Colors, sizes, text
 * style and label width are resolved once at construction from the list's context, so drawing does
 * no resource lookups.
 */
package com.privovik.squire.utils.recyclerview

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squire.R
import com.privovik.squireui.list.DeletableItem
import com.privovik.squireui.list.SquireRecyclerView
import com.privovik.squireui.utils.resolveColorAttr

class SwipeToDeleteTouchHelper(
    private val squireRecyclerView: SquireRecyclerView,
    private val onSwiped: (item: Any) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val deleteLabel: String = squireRecyclerView.context.getString(R.string.booking_follow_up_delete)
    private val rightMargin = squireRecyclerView.resources.getDimension(R.dimen.activity_vertical_margin)
    private val textOffset = squireRecyclerView.resources.getDimension(R.dimen.list_item_arrow_inner_side_margin)
    private val background =
        ColorDrawable(squireRecyclerView.context.resolveColorAttr(R.attr.deleteItemBackground))
    /**
     * The paint is taken from a throwaway TextView so it gets the menu-item text appearance, and
     * only its color is then overridden.
     */
    private val textPaint: TextPaint = TextView(squireRecyclerView.context).apply {
        setTextAppearance(R.style.AppTheme_TextAppearance_MenuItem)
    }.paint.apply {
        color = squireRecyclerView.context.resolveColorAttr(R.attr.deleteItemTextColor)
    }
    /**
     * The label is measured once here and reused on every draw frame to right-align the text.
     */
    private val labelWidth: Float = textPaint.measureText(deleteLabel)

    /**
     * getOrNull makes an unbound position (-1) or an out-of-range position give null, so such
     * rows, and rows that are not DeletableItem, get swipe flags 0 and cannot be swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        val item =
            this.squireRecyclerView.adapter.items.getOrNull(position) as? DeletableItem
        val swipeFlags = if (item?.isDeletable == true) ItemTouchHelper.LEFT else 0
        return makeMovementFlags(getDragDirs(recyclerView, viewHolder), swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // dX is negative on a left swipe, so the background spans from right+dX to right; for
        // example, right 1080 and dX -300 give 780..1080.
        val itemView = viewHolder.itemView

        //draw background behind deleted list item
        background.setBounds(
            itemView.run { right + dX.toInt() },
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        background.draw(c)

        //draw the text on background
        val xPos = itemView.run { right } - labelWidth - rightMargin
        //draw text to item center (Y)
        val yPos = itemView.run { top } + itemView.height / 2 + textPaint.descent() + textOffset
        // The label ends rightMargin before the row's right edge and sits near the vertical
        // middle; for example, top 200, height 100, descent 5 and offset 8 give y = 200+50+5+8 =
        // 263. Integer division halves the height.
        c.drawText(deleteLabel, xPos, yPos, textPaint)

        // The background and label are drawn before this call, and the default implementation then
        // moves the row by dX, so the row covers everything except the uncovered strip.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    /**
     * This uses direct indexing rather than getOrNull, relying on swipes only being enabled for
     * items found at a valid position. The row is not removed here; what happens to the item is
     * left to the lambda.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        val item = squireRecyclerView.adapter.items[position]
        onSwiped(item)
    }
}
