/*
 * Wraps a RecyclerView in a FrameLayout and swaps it with an optional empty view depending on the
 * adapter's item count. The adapter setter moves one shared data observer from the old adapter to
 * the new one. That observer, the adapter setter and setEmptyViewLayout all end in
 * updateEmptyState, while the other properties just forward to the inner list.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigning this directly neither adds the view to this layout nor refreshes visibility;
     * setEmptyViewLayout does both.
     */
    var emptyView: View? = null

    /**
     * Built from the same attrs and style as this frame, so attributes declared on this widget in
     * XML also reach the list.
     */
    val recyclerView = RecyclerView(context, attrs, defStyleAttr)

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            // Unregistering from the old adapter first stops it from driving this view's empty
            // state after it has been replaced.
            recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
            recyclerView.adapter = value
            value?.registerAdapterDataObserver(dataObserver)
            updateEmptyState()
        }

    var itemAnimator: RecyclerView.ItemAnimator?
        get() = recyclerView.itemAnimator
        set(value) { recyclerView.itemAnimator = value }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) { recyclerView.layoutManager = value }

    init {
        // Otherwise the inner list would take the same android:id from attrs as this frame.
        recyclerView.id = View.NO_ID
        addView(recyclerView)
    }

    fun setEmptyViewLayout(@LayoutRes emptyLayout: Int) {
        emptyView = LayoutInflater.from(context).inflate(emptyLayout, this, false)
        addView(emptyView)
        updateEmptyState()
    }

    fun setHasFixedSize(value: Boolean) {
        recyclerView.setHasFixedSize(value)
    }

    /**
     * Only count-changing events are handled, because range changes and moves leave itemCount as
     * it was.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }
    }

    // Shows the empty view instead of the list while the adapter has no items.
    private fun updateEmptyState() {
        // Nothing changes until both an empty view and an adapter exist; with 0 items the empty
        // view turns VISIBLE and the list GONE, and with 3 items the reverse.
        emptyView?.let { view ->
            val adapter = recyclerView.adapter ?: return
            val isEmpty = adapter.itemCount == 0
            view.visibility = if (isEmpty) VISIBLE else GONE
            recyclerView.visibility = if (isEmpty) GONE else VISIBLE
        }
    }
}
