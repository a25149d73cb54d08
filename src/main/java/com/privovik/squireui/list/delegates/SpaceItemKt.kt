/*
 * Builds the adapter delegate for spacer rows with the AdapterDelegates view-binding DSL. It
 * inflates item_space, claims every SpaceItem and binds nothing, because the row has no
 * item-dependent content.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ItemSpaceBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

fun spaceDelegate(): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<SpaceItem, SquireListItem, ItemSpaceBinding>(
        viewBinding = { inflater, root ->
            ItemSpaceBinding(
                inflater.inflate(R.layout.item_space, root, false) ?: throw NullPointerException("rootView")
            )
        },
        on = { item, _, _ -> item is SpaceItem },
        block = { },
        layoutInflater = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}
