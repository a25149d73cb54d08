/*
 * Lets the user dismiss an alert row by swiping it upward; dragging rows to reorder them is turned
 * off. While a row is dragged, its opacity falls with the vertical distance. The animator of the
 * alert under the finger is paused, then resumed once another row or none is selected. A completed
 * swipe passes that row's alert to the constructor callback, or null for a row not bound to an
 * AlertListItem.
 */
package com.privovik.alerts

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.privovik.alerts.data.Alert
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class AlertItemTouchCallback(
    private val onSwiped: (Alert?) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {

    private var selectedViewHolder: ViewHolder? = null

    /**
     * A row counts as swiped once it is dragged 30% of its height.
     */
    override fun getSwipeThreshold(viewHolder: ViewHolder) = 0.3f

    /**
     * Halving the default fling speed lets a slower upward flick dismiss the row.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float) = defaultValue / 2

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView
        // Example: on a 100 px row, dY -50 gives alpha 0.5; a drag of 100 px or more gives 0.
        itemView.alpha = 1.0f - kotlin.math.min(1.0f, kotlin.math.abs(dY / itemView.height))
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        // Selection is compared by holder, so repeated calls for the same row do not pause its
        // animator again.
        if (selectedViewHolder != viewHolder) {
            selectedViewHolder?.let {
                alertOf(it)?.animator?.resume()
            }
            viewHolder?.let {
                alertOf(it)?.animator?.pause()
            }
            selectedViewHolder = viewHolder
        }
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        onSwiped.invoke(alertOf(viewHolder)?.alert)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Restores the opacity that onChildDraw lowered, for rows that snap back after a swipe
        // that did not reach the threshold.
        viewHolder.itemView.alpha = 1.0f
    }

    /**
     * The alert row an AlertListItem delegate bound to this holder, if any.
     */
    private fun alertOf(holder: ViewHolder): AlertListItem? =
        (holder as? AdapterDelegateViewBindingViewHolder<*, *>)?.item as? AlertListItem
}
