/*
 * Rebuilds its children from the items and the state on every change, showing all items when
 * expanded and one when collapsed. Taps switch the state, and a tap on an expanded item reports
 * that item.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A drop-down of [SimpleTextItem]s: collapsed it shows the selected item, a tap expands it to all
 * items, and a tap on one reports it to the listener.
 */
class SelectItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class State { COLLAPSED, EXPANDED }

    fun interface OnItemSelected {
        fun onItemSelected(item: SimpleTextItem)
    }

    var state: State = State.COLLAPSED
        private set

    private var items: List<SimpleTextItem> = emptyList()
    private var listener: OnItemSelected? = null

    init {
        orientation = VERTICAL
    }

    fun setSelectedListener(listener: OnItemSelected) {
        this.listener = listener
    }

    fun setItems(items: List<SimpleTextItem>) {
        this.items = items
        render()
    }

    fun expand() {
        state = State.EXPANDED
        render()
    }

    fun collapse(onCollapsed: () -> Unit = {}) {
        state = State.COLLAPSED
        render()
        // Runs right after the rebuild. There is no animation to wait for.
        onCollapsed()
    }

    private fun render() {
        removeAllViews()
        // Collapsed with items A, B (selected) and C shows only B. With nothing selected it shows
        // A, and with no items it shows nothing.
        val shown = if (state == State.EXPANDED) items else items.filter { it.selected }.ifEmpty { items.take(1) }
        shown.forEach { item ->
            addView(TextView(context).apply {
                text = item.text.resolve(context)
                isSelected = item.selected
                // Padding is given in raw pixels, not dp.
                setPadding(24, 16, 24, 16)
                setOnClickListener {
                    // In the collapsed state a tap reports an item only when the list has at most
                    // one entry. With more entries it just expands.
                    if (state == State.EXPANDED || items.size <= 1) listener?.onItemSelected(item)
                    // Collapsing rebuilds the children, which removes the view that was tapped.
                    if (state == State.EXPANDED) collapse() else expand()
                }
            })
        }
    }
}
