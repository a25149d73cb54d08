package com.privovik.squireui.list.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Hands a click on a primary button row to [callback] with the item bound at click time; [kind]
 * names the row type (3 for the button with a processing indicator).
 */
class DelegateClickListener(
    private val callback: (PrimaryButtonIndicatorListItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<PrimaryButtonIndicatorListItem, *>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback(holder.item)
    }
}
