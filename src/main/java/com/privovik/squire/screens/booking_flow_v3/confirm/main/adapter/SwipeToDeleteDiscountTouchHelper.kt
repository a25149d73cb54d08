/*
 * Handles left swipes in a SquireRecyclerView. getMovementFlags allows swiping only for
 * DeletableItem rows whose isDeletable is true. While a row slides, onChildDraw paints a colored
 * strip and a delete icon behind it. onSwiped then looks the item up in the adapter's items by
 * binding position and hands it to the callback. Resources are loaded once, when the helper is
 * built.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squire.R
import com.privovik.squireui.list.DeletableItem
import com.privovik.squireui.list.SquireRecyclerView

class SwipeToDeleteDiscountTouchHelper(
    private val recyclerView: SquireRecyclerView,
    private val onSwiped: (Any) -> Unit
) :
    ItemTouchHelper.SimpleCallback(
        0, ItemTouchHelper.LEFT
    ) {

    private val iconMargin = recyclerView.resources.getDimension(R.dimen.large_margin).toInt()
    private val background = ColorDrawable(recyclerView.resources.getColor(R.color.baltic_sea, null))
    /**
     * The !! makes construction throw if this drawable cannot be resolved.
     */
    private val icon: Drawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_delete_discount)!!
    private val iconSize = recyclerView.resources.getDimension(R.dimen.icon_size).toInt()

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val itemPosition = viewHolder.bindingAdapterPosition
        val adapter = this.recyclerView.adapter
        // The item is read from the SquireRecyclerView held by this helper, not from the
        // parameter, and bindingAdapterPosition must be a valid index into items.
        val item = adapter.items[itemPosition]
        // only deletable items can be swiped away to the left
        val swipeFlags = if (item is DeletableItem && item.isDeletable) ItemTouchHelper.LEFT else 0
        // The drag directions are the 0 passed to SimpleCallback, so rows never drag, and a
        // non-deletable row gets no movement at all.
        return makeMovementFlags(getDragDirs(recyclerView, viewHolder), swipeFlags)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        // offset the background size by dX to have it the same width of the itemview
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        //set the icon gravity
        val centerIcon = (itemView.height - iconSize) / 2
        val leftIcon = itemView.right - iconSize - iconMargin
        val topIcon = itemView.top + centerIcon
        val rightIcon = leftIcon + iconSize
        val bottomIcon = topIcon + iconSize
        icon.setBounds(leftIcon, topIcon, rightIcon, bottomIcon)
        icon.draw(c)

        // super applies the dX translation to the item view after the background and icon have
        // been drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val itemPosition = viewHolder.bindingAdapterPosition
        val adapter = recyclerView.adapter
        val item = adapter.items[itemPosition]
        // Only the item is forwarded. The direction is ignored because LEFT is the only swipe
        // direction enabled.
        onSwiped(item)
    }

}
