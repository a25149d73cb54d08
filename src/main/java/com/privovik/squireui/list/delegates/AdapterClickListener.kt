package com.privovik.squireui.list.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.list.delegates.inputs.DateLabelInputListItem
import com.privovik.squireui.list.delegates.inputs.ListInputListItem

/**
 * Click listener shared by the kit's list delegates; [kind] selects which item type the bound
 * holder carries, and that item's id goes to [callback]. The item is read at click time, so a
 * rebound holder reports its current item. Holders wired without a callback hand the click to no one.
 */
class AdapterClickListener(
    val callback: ((String) -> Unit)?,
    val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    val kind: Int
) : View.OnClickListener {

    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, kind: Int) : this(null, holder, kind)

    override fun onClick(v: View?) {
        val id = when (kind) {
            3 -> (holder.item as ErrorListItem).id
            5 -> (holder.item as IconTitleDetailListItem).id
            6 -> (holder.item as SecondaryButtonIndicatorListItem).id
            7 -> (holder.item as SecondaryButtonListItem).id
            8 -> (holder.item as DateLabelInputListItem).id
            9 -> (holder.item as ListInputListItem).id
            else -> (holder.item as IconTitleListItem).id
        }
        callback?.invoke(id)
    }
}
