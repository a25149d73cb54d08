package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ItemSpaceBinding
import jb.AdapterDelegate

/**
 * The bind block is empty because a spacer shows no item data.
 */
fun spaceDelegate(): AdapterDelegate {
    return AdapterDelegate(
        { inflater, root ->
            ItemSpaceBinding(
                inflater.inflate(R.layout.item_space, root, false) ?: throw NullPointerException("rootView")
            )
        },
        { item, _, _ -> item is SpaceItem },
        { },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}
