package com.privovik.squireui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.privovik.squireui.list.decoration.SquireItemDecoration

/**
 * The kit's list: a vertical RecyclerView with a [SquireListAdapter] whose items draw their own
 * decorations through [SquireItemDecoration].
 */
open class SquireRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(SquireItemDecoration(context))
        super.setAdapter(SquireListAdapter())
    }

    override fun getAdapter(): SquireListAdapter = super.getAdapter() as SquireListAdapter

    fun setDelegates(vararg delegates: AdapterDelegate<List<SquireListItem>>) {
        delegates.forEach { adapter.addDelegate(it) }
    }

    /**
     * Replaces the items; the callback runs once the new list is committed, while the list is still
     * on the screen (a diff may end after its screen's view is gone).
     */
    fun setItems(items: List<SquireListItem>, callback: (() -> Unit)?) {
        adapter.setItems(items, callback?.let { Runnable { if (isAttachedToWindow) it() } })
    }

    fun submitItems(items: List<SquireListItem>, callback: (() -> Unit)? = null) = setItems(items, callback)

    companion object {

        /**
         * Called once the items of a list have been laid out.
         */
        @JvmStatic
        fun onItemsLaidOut(view: SquireRecyclerView) {
            view.invalidateItemDecorations()
        }
    }
}
